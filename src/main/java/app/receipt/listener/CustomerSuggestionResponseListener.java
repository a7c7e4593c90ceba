/*
 * Fills the receipt list screen's autocomplete field with customer suggestions from the server.
 * The reply is parsed as a JSON array whose objects each give a CustomerName label and an ID
 * value. These become LabeledItem entries in an ArrayAdapter that replaces the field's adapter,
 * and the dropdown is then opened at once.
 */
package app.receipt.listener;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.storage.LabeledItem;

import com.android.volley.Response.Listener;

import com.Brilefen.PAYTVUSER.ui.receipt.ReceiptList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerSuggestionResponseListener implements Listener<String> {
    private final ProgressDialog progressDialog;
    private final ReceiptList receiptList;

    public CustomerSuggestionResponseListener(ReceiptList receiptList,ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
        this.receiptList = receiptList;
    }

    @Override
    public void onResponse(String s) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (s != null) {
            try {
                // Any parse failure, such as a non-array body or an entry without CustomerName or
                // ID, aborts the whole list and is reported in the catch below.
                JSONArray jsonArray = new JSONArray(s);
                ArrayList<LabeledItem> items = new ArrayList<>();
                JSONObject jsonObject;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    items.add(new LabeledItem(jsonObject.getString("CustomerName"), jsonObject.getString("ID")));
                }
                // Shows the number of entries received; an empty array shows 0 and installs an
                // empty adapter.
                Toast.makeText(receiptList.getActivity(), String.valueOf(jsonArray.length()), Toast.LENGTH_SHORT).show();
                ArrayAdapter<LabeledItem> adapter = new ArrayAdapter<>(receiptList.getActivity(), android.R.layout.simple_selectable_list_item, items);
                receiptList.autoCompleteTextView.setAdapter(adapter);
                // A threshold of 1 makes the field filter suggestions after a single typed
                // character.
                receiptList.autoCompleteTextView.setThreshold(1);
                adapter.notifyDataSetChanged();
                receiptList.autoCompleteTextView.showDropDown();

            } catch (Exception e) {
                Toast.makeText(receiptList.getActivity(), "Search Invalid Data::" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(receiptList.getActivity(), "No Response From Server !", Toast.LENGTH_LONG).show();
        }
    }
}
