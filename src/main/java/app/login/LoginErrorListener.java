/*
 * Reports a failed login request to the user. It first closes the progress dialog shown during the
 * request, then picks a long toast by error type. The first instanceof test that matches decides
 * the message, so the order of the branches matters. Errors of any other type show the error's own
 * message.
 */
package app.login;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.Brilefen.PAYTVUSER.ui.login.LoginActivity;

public class LoginErrorListener implements Response.ErrorListener {
    public final LoginActivity activity;
    public final ProgressDialog dialog;

    public LoginErrorListener(LoginActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is closed before any toast so it does not stay on screen over the message;
        // the isShowing check skips an already-closed dialog.
        if (dialog.isShowing()) dialog.dismiss();
        if (error instanceof TimeoutError) {
            Toast.makeText(activity, "Connection Timeout !", Toast.LENGTH_LONG).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(activity, "No Internet Connection !", Toast.LENGTH_LONG).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(activity, "Auth Fail !", Toast.LENGTH_LONG).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(activity, "Server Error !", Toast.LENGTH_LONG).show();
        } else if (error instanceof NoConnectionError) {
            Toast.makeText(activity, "Please Connect To Internet !", Toast.LENGTH_LONG).show();
        } else {
            // Error types not matched above fall through to here and show whatever message the
            // error carries.
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
