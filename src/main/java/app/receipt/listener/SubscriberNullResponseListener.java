/*
 * Handles a server reply for the subscriber receipt screen by closing the progress dialog and,
 * only when the reply is null, showing a long no-response toast; any non-null body causes no other
 * effect.
 */
package app.receipt.listener;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response.Listener;

import com.Brilefen.PAYTVUSER.ui.receipt.SubscriberReceipt;

public class SubscriberNullResponseListener implements Listener<String> {
    private final SubscriberReceipt subscriberReceipt;
    private final ProgressDialog progressDialog;

    public SubscriberNullResponseListener(SubscriberReceipt subscriberReceipt, ProgressDialog progressDialog) {
        this.subscriberReceipt = subscriberReceipt;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String s) {
        // Dismissed before the null check so it closes for both outcomes.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (s != null) {

        } else {
            Toast.makeText(subscriberReceipt.getActivity(), "No Response From Server !", Toast.LENGTH_LONG).show();
        }
    }
}
