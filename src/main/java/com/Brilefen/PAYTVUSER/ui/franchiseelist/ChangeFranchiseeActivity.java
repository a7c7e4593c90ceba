/*
 * Builds the franchisee chooser from one GET request. onCreate wires the search box and calls
 * loadFranchisees, which reads the company and user ids from shared preferences, shows a blocking
 * progress dialog and queues a tagged string request. FranchiseeListCallback or
 * FranchiseeListErrorListener then closes the dialog. The callback turns the JSON array into
 * MenuRight rows and installs a FranchiseeAdapter on the recycler view. Text typed before the
 * reply arrives is not applied to the new adapter when it arrives.
 */
package com.Brilefen.PAYTVUSER.ui.franchiseelist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import app.franchisee.FranchiseeCallbackAdapter;
import app.model.MenuRight;
import app.storage.RequestQueueManager;
import app.ui.adapter.FranchiseeAdapter;

import com.Brilefen.PAYTVUSER_UshaCable.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The franchisee chooser: lists the signed-in user's franchisees from the portal, with a search
 * box; a tap on a row (FranchiseeClickListener) picks one and opens MainActivity.
 */
public class ChangeFranchiseeActivity extends AppCompatActivity {

    public EditText searchEdit;
    public RecyclerView recyclerView;
    /**
     * Stays null until a list reply parses successfully; the search watcher checks it before
     * filtering.
     */
    public FranchiseeAdapter franchiseeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_franchisee);
        searchEdit = findViewById(R.id.editText_search_franchisee);
        recyclerView = findViewById(R.id.recyclerView_franchisee);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list may not have arrived yet
                if (franchiseeAdapter != null) {
                    // The watcher filters by the whole current text, not just the characters that
                    // changed.
                    franchiseeAdapter.createFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // savedInstanceState is not used, so the request is sent again every time the activity is
        // created, for example after a rotation.
        loadFranchisees();
    }

    public void loadFranchisees() {
        // This is the same preference file that the other screens read the ids from.
        SharedPreferences pref = getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
        StringBuilder url = new StringBuilder("http://203.0.113.10:8080/API/SubscriberPortal/GetFranchiseeList");
        // getString defaults to null, and concatenation turns a missing id into the literal text
        // null in the query.
        url.append("?CompanyID=" + pref.getString("cid", null));
        url.append("&UserID=" + pref.getString("id", null));
        url.append("&TokenID=YOUR_TOKEN_ID");

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Getting Franchisee List...");
        dialog.setIndeterminate(false);
        // The dialog cannot be cancelled, so it stays until one of the two listeners dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        // Both listeners receive the same dialog, so it can be closed whichever way the request
        // ends.
        Request<String> stringRequest = new StringRequest(Request.Method.GET, url.toString(), new FranchiseeListCallback(this, dialog), new FranchiseeListErrorListener(this, dialog));
        // The tag lets the queue's cancelAll find this request by name.
        stringRequest.setTag("FranchiseeList");
        RequestQueueManager.getInstance(this).getQueue().add(stringRequest);
    }

    /**
     * Fills the list from the portal's answer; FranchiseeClickListener reaches the activity through
     * its activity field.
     */
    public static class FranchiseeListCallback implements Response.Listener<String> {
        public final ChangeFranchiseeActivity activity;
        public final ProgressDialog dialog;

        public FranchiseeListCallback(ChangeFranchiseeActivity activity, ProgressDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onResponse(String response) {
            // The dialog is closed before parsing, so a bad reply still leaves the screen usable.
            if (dialog.isShowing()) dialog.dismiss();
            try {
                // The body must be a JSON array. An empty array produces an adapter with no rows.
                JSONArray data = new JSONArray(response);
                List<MenuRight> franchisees = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    MenuRight franchisee = new MenuRight();
                    // The fields are reused: Name goes to menuName, ParentName to menuUrl, and ID
                    // to menuId. ID is read as text and then parsed, so "42" and 42 both give 42,
                    // and an ID that is not numeric throws.
                    franchisee.menuName = obj.getString("Name");
                    franchisee.menuUrl = obj.getString("ParentName");
                    franchisee.menuId = Integer.parseInt(obj.getString("ID"));
                    franchisees.add(franchisee);
                }
                // A new adapter replaces any earlier one. The click adapter is given this callback
                // itself, so a row tap goes through the callback's activity field.
                activity.franchiseeAdapter = new FranchiseeAdapter(franchisees, activity, new FranchiseeCallbackAdapter(this));
                activity.recyclerView.setAdapter(activity.franchiseeAdapter);
            } catch (Exception e) {
                Toast.makeText(activity, "Invalid Data::" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps request error types to long toasts, after closing the progress dialog.
     */
    public static class FranchiseeListErrorListener implements Response.ErrorListener {
        public final ChangeFranchiseeActivity activity;
        public final ProgressDialog dialog;

        public FranchiseeListErrorListener(ChangeFranchiseeActivity activity, ProgressDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The dialog is closed before the message is chosen.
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
                // Any other error type shows the error's own message text unchanged.
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
