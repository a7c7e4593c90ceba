/*
 * Turns the server's receipt list reply into the rows of the receipt list screen. Each JSON array
 * element is mapped onto a ProfileRecord, whose generic fields are reused for receipt data. The
 * records are stored on the screen, wrapped in a new ReceiptAdapter with a ReceiptItemValidator
 * for selections, and shown in the recycler view. The title then shows the row count, and either
 * the list or the no-data text is made visible.
 */
package app.receipt.listener;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import app.model.ProfileRecord;
import app.storage.Encryptor;
import app.ui.adapter.ReceiptAdapter;

import com.android.volley.Response.Listener;

import com.Brilefen.PAYTVUSER.ui.receipt.ReceiptList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiptListResponseListener implements Listener<String> {
    private final ReceiptList receiptList;
    private final ProgressDialog progressDialog;
    public ReceiptListResponseListener(ReceiptList receiptList, ProgressDialog progressDialog) {
        this.receiptList = receiptList;
        this.progressDialog = progressDialog;
    }
    @Override
    public void onResponse(String s) {
        if (s != null) {
            try {
                ProfileRecord profileRecord;
                JSONArray orderArray = new JSONArray(s);
                JSONObject responseObject;
                // A fresh list is made on every reply, so a new response replaces earlier rows
                // instead of adding to them.
                receiptList.receipts = new ArrayList<>();
                for (int i = 0; i < orderArray.length(); i++) {
                    profileRecord = new ProfileRecord();
                    responseObject = orderArray.getJSONObject(i);
                    // firstName holds ID, lastName VocharNo, mobile CustomNo, address Name, city
                    // Amount and zip the formatted PaymentDate; every key must be present or
                    // getString throws and the catch below reports it.
                    profileRecord.firstName = responseObject.getString("ID");
                    profileRecord.lastName = responseObject.getString("VocharNo");
                    profileRecord.mobile = responseObject.getString("CustomNo");
                    profileRecord.address = responseObject.getString("Name");
                    profileRecord.city = responseObject.getString("Amount");
                    // value unused; a missing key still fails the parse
                    responseObject.getString("Discount");
                    profileRecord.zip = Encryptor.getInstance().formatDate(responseObject.getString("PaymentDate"));
                    receiptList.receipts.add(profileRecord);
                }
                receiptList.receiptAdapter = new ReceiptAdapter(receiptList.receipts, receiptList.getActivity(), new ReceiptItemValidator(this));
                receiptList.recyclerView.setAdapter(receiptList.receiptAdapter);
                receiptList.receiptAdapter.notifyDataSetChanged();
                // A reply of three receipts gives the title "Receipt List(3)".
                receiptList.titleText.setText("Receipt List(" + String.valueOf(receiptList.receiptAdapter.getItemCount()) + ")");

                if (receiptList.receipts != null) {
                    if (receiptList.receipts.size() > 0) {
                        receiptList.recyclerView.setVisibility(View.VISIBLE);
                        receiptList.noDataText.setVisibility(View.GONE);
                    } else {
                        receiptList.recyclerView.setVisibility(View.GONE);
                        receiptList.noDataText.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                // If parsing fails partway, the records already added stay in receipts, but no new
                // adapter is built, so the screen keeps its previous adapter.
                Toast.makeText(receiptList.getActivity(), "Search Invalid Data::" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // The dialog stays up until parsing and list setup finish, whether they succeed or
            // fail.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            progressDialog.dismiss();
            Toast.makeText(receiptList.getActivity(), "No Response From Server !", Toast.LENGTH_LONG).show();
        }
    }
}
