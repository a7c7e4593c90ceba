package app.login;

import android.app.ProgressDialog;
import android.widget.Toast;

import c.b.b.a_2;
import c.b.b.k;
import c.b.b.m;
import c.b.b.p;
import c.b.b.r;
import c.b.b.s;
import c.b.b.t;

import com.Brilefen.PAYTVUSER.ui.login.LoginActivity;

/**
 * Maps request error types to long toasts, after closing the login progress dialog.
 */
public class LoginErrorListener implements p.a_2 {
    public final LoginActivity activity;
    public final ProgressDialog dialog;

    public LoginErrorListener(LoginActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void a(t error) {
        // Dismissing first closes the dialog whatever the error type.
        if (dialog.isShowing()) dialog.dismiss();
        // Checks run in this order, so an error matching several types gets the first matching
        // message.
        if (error instanceof s) {
            Toast.makeText(activity, "Connection Timeout !", Toast.LENGTH_LONG).show();
        } else if (error instanceof m) {
            Toast.makeText(activity, "No Internet Connection !", Toast.LENGTH_LONG).show();
        } else if (error instanceof a_2) {
            Toast.makeText(activity, "Auth Fail !", Toast.LENGTH_LONG).show();
        } else if (error instanceof r) {
            Toast.makeText(activity, "Server Error !", Toast.LENGTH_LONG).show();
        } else if (error instanceof k) {
            Toast.makeText(activity, "Please Connect To Internet !", Toast.LENGTH_LONG).show();
        } else {
            // Any other type shows the error's own message text.
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
