package app.receipt.listener;

import android.app.ProgressDialog;
import android.widget.Toast;

import c.b.b.AuthFailureError;
import c.b.b.Response.ErrorListener;
import c.b.b.ServerError;
import c.b.b.TimeoutError;
import c.b.b.VolleyError;

import com.Brilefen.PAYTVUSER.ui.receipt.SubscriberReceipt;

/**
 * Shows one toast for a failed balance request.
 */
public class SubscriberBalanceErrorListener implements ErrorListener {
    private final SubscriberReceipt subscriberReceipt;
    private final ProgressDialog progressDialog;

    public SubscriberBalanceErrorListener(SubscriberReceipt subscriberReceipt, ProgressDialog progressDialog) {
        this.subscriberReceipt = subscriberReceipt;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast toast;
        // The dialog closes before the error type is checked, so it closes for every failure.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The first matching branch wins. If one error class extends another, the subclass must
        // come first, as TimeoutError is here.
        if (error instanceof TimeoutError) {
            toast = Toast.makeText(subscriberReceipt.g(), "Connection Timeout !", Toast.LENGTH_LONG);
        } else if (error instanceof c.b.b.m) {
            toast = Toast.makeText(subscriberReceipt.g(), "No Internet Connection !", Toast.LENGTH_LONG);
        } else if (error instanceof AuthFailureError) {
            toast = Toast.makeText(subscriberReceipt.g(), "Auth Fail !", Toast.LENGTH_LONG);
        } else if (error instanceof ServerError) {
            toast = Toast.makeText(subscriberReceipt.g(), "Server Error !", Toast.LENGTH_LONG);
        } else if (error instanceof c.b.b.k) {
            toast = Toast.makeText(subscriberReceipt.g(), "Please Connect To Internet !", Toast.LENGTH_LONG);
        } else {
            // Any other error shows its own message.
            toast = Toast.makeText(subscriberReceipt.g(), error.getMessage(), Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
