/*
 * Turns a failed Volley request made from the receipt list screen into a single long toast. It
 * first closes the progress dialog shown for the request. It then picks a message by testing the
 * error type in a fixed order, and uses the error's own message for any other type.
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

import com.Brilefen.PAYTVUSER.ui.receipt.ReceiptList;

public class CustomerSuggestionErrorListener implements ErrorListener {
    private final ReceiptList receiptList;
    private final ProgressDialog progressDialog;
    public CustomerSuggestionErrorListener(ReceiptList receiptList, ProgressDialog progressDialog) {
        this.receiptList = receiptList;
        this.progressDialog = progressDialog;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // Assigned on every branch below, so it is always set by the time it is shown.
        Toast toast;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Branches are tested top to bottom and the first match wins, so a subclass placed after
        // its superclass gets the superclass's message.
        if (error instanceof TimeoutError) {
            toast = Toast.makeText(receiptList.getActivity(), "Connection Timeout !", Toast.LENGTH_LONG);
        } else if (error instanceof NetworkError) {
            toast = Toast.makeText(receiptList.getActivity(), "No Internet Connection !", Toast.LENGTH_LONG);
        } else if (error instanceof AuthFailureError) {
            toast = Toast.makeText(receiptList.getActivity(), "Auth Fail !", Toast.LENGTH_LONG);
        } else if (error instanceof ServerError) {
            toast = Toast.makeText(receiptList.getActivity(), "Server Error !", Toast.LENGTH_LONG);
        } else if (error instanceof NoConnectionError) {
            toast = Toast.makeText(receiptList.getActivity(), "Please Connect To Internet !", Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(receiptList.getActivity(), error.getMessage(), Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
