/*
 * Sign-in screen. On every creation it first clears the stored session and then waits for the
 * login button. login refuses empty fields, puts both values into a GET query with
 * percent-encoding, shows a blocking progress dialog and queues a request tagged Login.
 * LoginResponseListener and LoginErrorListener each receive this activity and the dialog, and the
 * result is handled from there.
 */
package com.Brilefen.PAYTVUSER.ui.login;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.login.LoginErrorListener;
import app.login.LoginResponseListener;
import app.storage.RequestQueueManager;
import app.storage.UserPrefs;

import com.Brilefen.PAYTVUSER_UshaCable.R;

/**
 * The sign-in screen: sends the login id and password to the portal. Showing it ends the stored
 * session, which is how the drawer's Logout item signs out.
 */
public class LoginActivity extends AppCompatActivity {

    public EditText loginIdEdit, passwordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the layout is set and on every onCreate, including recreation after a
        // rotation, so any earlier session is dropped whenever the activity is created.
        new UserPrefs(this).clearSession();
        setContentView(R.layout.activity_login);
        loginIdEdit = findViewById(R.id.editText_loginId);
        passwordEdit = findViewById(R.id.editText_password);
        Button loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    public void login() {
        String loginId = loginIdEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Only empty text is refused. Nothing is trimmed, so spaces count as input.
        if (loginId.length() == 0 || password.length() == 0) {
            Toast.makeText(this, "Enter Login ID and Password", Toast.LENGTH_SHORT).show();
            return;
        }

        StringBuilder url = new StringBuilder("http://203.0.113.10:8080/API/SubscriberPortal/Login");
        // Uri.encode escapes characters such as &, = and space. A password a&b=c therefore arrives
        // as one value instead of splitting the query.
        url.append("?LoginID=" + Uri.encode(loginId));
        url.append("&Password=" + Uri.encode(password));
        url.append("&TokenID=YOUR_TOKEN_ID");

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Signing In...");
        dialog.setIndeterminate(false);
        // The dialog cannot be cancelled, so it closes only when code dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        // The same dialog goes to both listeners, so whichever one runs can close it.
        Request objectRequest = new StringRequest(Request.Method.GET, url.toString(), new LoginResponseListener(this, dialog), new LoginErrorListener(this, dialog));
        objectRequest.setTag("Login");
        RequestQueueManager.getInstance(this).getQueue().add(objectRequest);
    }
}
