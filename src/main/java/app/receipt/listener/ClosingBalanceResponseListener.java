/*
 * Handles the server's reply to a request from the subscriber receipt screen. It closes the
 * progress dialog, parses the body as a JSON object and writes its ClosingBal string into the
 * balance field, then moves focus to the discount field.
 */
package app.receipt.listener;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response.Listener;

import com.Brilefen.PAYTVUSER.ui.receipt.SubscriberReceipt;

import org.json.JSONObject;

public class ClosingBalanceResponseListener implements Listener<String> {
    private final SubscriberReceipt subscriberReceipt;
    private final ProgressDialog progressDialog;
    public ClosingBalanceResponseListener(SubscriberReceipt subscriberReceipt,ProgressDialog progressDialog) {
        this.subscriberReceipt = subscriberReceipt;
        this.progressDialog = progressDialog;
    }
    @Override
    public void onResponse(String s) {
        // The dialog is closed before parsing, so it goes away even when the reply is null or
        // malformed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (s != null) {
            try {

                JSONObject jsonBalance = new JSONObject(s);
                subscriberReceipt.balance.setText(jsonBalance.getString("ClosingBal"));
                subscriberReceipt.discount.requestFocus();


            } catch (Exception e) {
                // A body that is not an object, or one without ClosingBal, lands here and leaves
                // the balance field unchanged.
                Toast.makeText(subscriberReceipt.getActivity(), "Search Invalid Data::" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(subscriberReceipt.getActivity(), "No Response From Server !", Toast.LENGTH_LONG).show();
        }
    }
}
