/*
 * Fills the subscriber search field on the subscriber receipt screen with suggestions from the
 * server. After the progress dialog closes, a non-null reply is parsed as a JSON array of objects.
 * Each object becomes a LabeledItem with CustomerName as label and ID as value. The list backs a
 * new ArrayAdapter on the search field, and the dropdown is opened right away.
 */
package app.receipt.listener;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.storage.LabeledItem;

import com.android.volley.Response.Listener;

import com.Brilefen.PAYTVUSER.ui.receipt.SubscriberReceipt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscriberSuggestionResponseListener implements Listener<String> {
    private final SubscriberReceipt subscriberReceipt;
    private final ProgressDialog progressDialog;

    public SubscriberSuggestionResponseListener(SubscriberReceipt subscriberReceipt, ProgressDialog progressDialog) {

        this.subscriberReceipt = subscriberReceipt;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String s) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (s != null) {
            try {
                // A body that is not an array, or any element missing CustomerName or ID, throws
                // and nothing is installed; the catch below shows the exception message.
                JSONArray jsonArray = new JSONArray(s);
                ArrayList<LabeledItem> items = new ArrayList<>();
                JSONObject jsonObject;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    LabeledItem labeledItem = new LabeledItem(jsonObject.getString("CustomerName"), jsonObject.getString("ID"));
                    items.add(labeledItem);
                }
                // Reports how many suggestions arrived, for example 5 for a five-element array.
                Toast.makeText(subscriberReceipt.getActivity(), String.valueOf(jsonArray.length()), Toast.LENGTH_SHORT).show();
                ArrayAdapter<LabeledItem> adapter = new ArrayAdapter<>(subscriberReceipt.getActivity(), android.R.layout.simple_selectable_list_item, items);
                subscriberReceipt.subscriberSearch.setAdapter(adapter);
                // With threshold 1, the field starts offering matches once one character is typed.
                subscriberReceipt.subscriberSearch.setThreshold(1);
                adapter.notifyDataSetChanged();
                subscriberReceipt.subscriberSearch.showDropDown();


            } catch (Exception e) {
                Toast.makeText(subscriberReceipt.getActivity(), "Search Invalid Data::" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(subscriberReceipt.getActivity(), "No Response From Server !", Toast.LENGTH_LONG).show();
        }
    }
}
