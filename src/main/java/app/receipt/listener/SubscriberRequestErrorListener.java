/*
 * Converts a failed Volley request from the subscriber receipt screen into feedback. The request's
 * progress dialog is dismissed if still showing. A single long toast then names the failure kind,
 * or carries the error's message when the kind is not one of those tested.
 */
package app.receipt.listener;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.Brilefen.PAYTVUSER.ui.receipt.SubscriberReceipt;

public class SubscriberRequestErrorListener implements ErrorListener {
    private final SubscriberReceipt subscriberReceipt;
    private final ProgressDialog progressDialog;
    public SubscriberRequestErrorListener(SubscriberReceipt subscriberReceipt, ProgressDialog progressDialog) {
        this.subscriberReceipt = subscriberReceipt;
        this.progressDialog = progressDialog;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // Set on every path of the chain below, so it is always non-null when shown.
        Toast toast;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The first matching instanceof wins; to give a subclass of a tested type its own text,
        // its check must come before the parent's.
        if (error instanceof TimeoutError) {
            toast = Toast.makeText(subscriberReceipt.getActivity(), "Connection Timeout !", Toast.LENGTH_LONG);
        } else if (error instanceof NetworkError) {
            toast = Toast.makeText(subscriberReceipt.getActivity(), "No Internet Connection !", Toast.LENGTH_LONG);
        } else if (error instanceof AuthFailureError) {
            toast = Toast.makeText(subscriberReceipt.getActivity(), "Auth Fail !", Toast.LENGTH_LONG);
        } else if (error instanceof ServerError) {
            toast = Toast.makeText(subscriberReceipt.getActivity(), "Server Error !", Toast.LENGTH_LONG);
        } else if (error instanceof NoConnectionError) {
            toast = Toast.makeText(subscriberReceipt.getActivity(), "Please Connect To Internet !", Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(subscriberReceipt.getActivity(), error.getMessage(), Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
