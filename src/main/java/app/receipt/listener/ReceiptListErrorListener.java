package app.receipt.listener;

import android.app.ProgressDialog;
import android.widget.Toast;

import c.b.b.AuthFailureError;
import c.b.b.Response.ErrorListener;
import c.b.b.ServerError;
import c.b.b.TimeoutError;
import c.b.b.VolleyError;

import com.Brilefen.PAYTVUSER.ui.receipt.ReceiptList;

/**
 * Shows one toast for a failed receipt-list request.
 */
public class ReceiptListErrorListener implements ErrorListener {
    private final ReceiptList receiptList;
    private final ProgressDialog progressDialog;

    public ReceiptListErrorListener(ReceiptList receiptList, ProgressDialog progressDialog) {
        this.receiptList = receiptList;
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
        // come first.
        if (error instanceof TimeoutError) {
            toast = Toast.makeText(receiptList.g(), "Connection Timeout !", Toast.LENGTH_LONG);
        } else if (error instanceof c.b.b.m) {
            toast = Toast.makeText(receiptList.g(), "No Internet Connection !", Toast.LENGTH_LONG);
        } else if (error instanceof AuthFailureError) {
            toast = Toast.makeText(receiptList.g(), "Auth Fail !", Toast.LENGTH_LONG);
        } else if (error instanceof ServerError) {
            toast = Toast.makeText(receiptList.g(), "Server Error !", Toast.LENGTH_LONG);
        } else if (error instanceof c.b.b.k) {
            toast = Toast.makeText(receiptList.g(), "Please Connect To Internet !", Toast.LENGTH_LONG);
        } else {
            // Any other error shows its own message.
            toast = Toast.makeText(receiptList.g(), error.getMessage(), Toast.LENGTH_LONG);
        }
        toast.show();

    }
}
