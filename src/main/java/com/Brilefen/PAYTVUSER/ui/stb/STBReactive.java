/*
 * Lets the user pick set-top boxes from a list fetched from the portal and send them to be
 * reactivated or deactivated. The drawer item checked when the view is created fixes the
 * direction. onCreateView wires the controls and calls loadStbList, whose StbListHandler installs
 * a new HardwareSelectAdapter; the select-all box and the search field do nothing until that
 * adapter exists. selectedStbs links the row checks, the select-all click and sendStbs, which
 * joins it into the request. A successful send clears the selection and search and reloads the
 * list, and every failed request ends in StbErrorListener's toast.
 */
package com.Brilefen.PAYTVUSER.ui.stb;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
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

import com.Brilefen.PAYTVUSER.ui.main.MainActivity;
import com.Brilefen.PAYTVUSER_UshaCable.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.hardware.listener.HardwareCallback;
import app.model.AccountRecord;
import app.storage.RequestQueueManager;
import app.ui.adapter.HardwareFilter;
import app.ui.adapter.HardwareSelectAdapter;

/**
 * STB reactivation (nav_stb_reactive: lists the deactivated STBs) or deactivation (nav_stb_deactive:
 * lists the active ones): the user checks STBs and sends them; the portal's answer is shown in a dialog.
 */
public class STBReactive extends Fragment {

    public View rootView;
    public CheckBox selectAllCheckBox;
    public EditText searchEditText;
    public RecyclerView recyclerView;
    public Button sendButton;
    /**
     * Null until the first list answer parses. StbListHandler builds a new one on every load, so
     * earlier checks are dropped because each record starts unchecked.
     */
    public HardwareSelectAdapter adapter;
    /**
     * STB numbers that sendStbs joins with commas. onStbSelected rebuilds the list from scratch
     * rather than editing it, so it reflects the checks as they were at the last call.
     */
    public List<String> selectedStbs = new ArrayList<>();
    /**
     * True for every drawer item except nav_stb_deactive. It picks the status that is listed, the
     * send endpoint and the button text.
     */
    public boolean reactivate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stb_reactive, container, false);
        // Assumes the host is MainActivity. The value is read once per view, so the direction
        // changes only when a new view is created.
        reactivate = ((MainActivity) getActivity()).getCheckedItemId() != R.id.nav_stb_deactive;

        selectAllCheckBox = rootView.findViewById(R.id.checkBox_stb_selectall);
        searchEditText = rootView.findViewById(R.id.editText_stb_search);
        sendButton = rootView.findViewById(R.id.btn_stb_send);
        sendButton.setText(reactivate ? "Reactivate" : "Deactivate");
        recyclerView = rootView.findViewById(R.id.recyclerView_stb);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Only a user's click: the rows' listener unchecks the box without clearing every row
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    // Sets every record in adapter.items to the box's new state, and
                    // notifyDataSetChanged redraws the rows. onStbSelected must follow so that
                    // selectedStbs matches the checks before a send.
                    for (AccountRecord item : adapter.items) {
                        item.active = selectAllCheckBox.isChecked();
                    }
                    adapter.notifyDataSetChanged();
                    onStbSelected(STBReactive.this);
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    // A new HardwareFilter is made on each text change and works on the current
                    // adapter; text typed before the list loads is ignored.
                    new HardwareFilter(adapter).filter(s.toString());
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever selectedStbs holds at the click. An empty selection still sends a
                // request, with an empty STBNos.
                sendStbs();
            }
        });

        loadStbList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the screen is gone has no activity to show in
        RequestQueueManager.getInstance(getActivity()).getQueue().cancelAll("stb_list");
        RequestQueueManager.getInstance(getActivity()).getQueue().cancelAll("stb_send");
    }

    /** Gathers the checked rows that carry an STB no, searched out or not, into selectedStbs. */
    public static void onStbSelected(STBReactive reactive) {
        // Cleared first so unchecked rows drop out. For example, rows (checked, "A1"), (checked, "
        // ") and (unchecked, "B2") give ["A1"], because the second number trims to empty.
        reactive.selectedStbs.clear();
        for (AccountRecord item : reactive.adapter.filteredItems) {
            // accountType holds the STBNo field, as StbListHandler fills it.
            if (item.active && item.accountType.trim().length() > 0) {
                reactive.selectedStbs.add(item.accountType);
            }
        }
    }

    public void loadStbList() {
        // fid and id are read from the stored session; a missing key puts the text null into the
        // query through string concatenation.
        SharedPreferences pref = getActivity().getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);

        StringBuilder url = new StringBuilder("http://203.0.113.10:8080/API/SubscriberPortal/GetSTBList");
        url.append("?FranchiseID=" + pref.getString("fid", null));
        // Lists the opposite of the action: deactivated boxes when reactivating, active ones when
        // deactivating.
        url.append("&Status=" + (reactivate ? "Deactive" : "Active"));
        url.append("&UserID=" + pref.getString("id", null));
        url.append("&TokenID=YOUR_TOKEN_ID");

        // Not cancelable, so the screen stays blocked until the handler or the error listener
        // dismisses it; both check isShowing first.
        ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Getting STB List,Please Wait...");
        progress.setCancelable(false);
        progress.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.toString(), new StbListHandler(this, progress), new StbErrorListener(this, progress));
        // The tag lets onDestroyView cancel this request.
        stringRequest.setTag("stb_list");
        RequestQueueManager.getInstance(getActivity()).getQueue().add(stringRequest);
    }

    public void sendStbs() {
        SharedPreferences pref = getActivity().getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);

        StringBuilder url = new StringBuilder("http://203.0.113.10:8080/API/SubscriberPortal/" + (reactivate ? "ReactivateSTB" : "DeactivateSTB"));
        url.append("?FranchiseID=" + pref.getString("fid", null));
        // The numbers are joined with commas and then encoded as one value, so ["A1","B 2"]
        // becomes A1%2CB%202; the other parameters are appended unencoded.
        url.append("&STBNos=" + Uri.encode(TextUtils.join(",", selectedStbs)));
        url.append("&UserID=" + pref.getString("id", null));
        url.append("&TokenID=YOUR_TOKEN_ID");

        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Sending,Please Wait...");
        progress.setCancelable(false);
        progress.show();

        // Sent as POST with all of its parameters in the query string.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progress.isShowing())
                    progress.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Status is compared ignoring case. On Success the checks, selection and
                    // search are reset before loadStbList builds a new adapter, so the dialog
                    // below shows over the reloading list. Any other status still shows the
                    // dialog, with the portal's Status as its title.
                    if (obj.getString("Status").equalsIgnoreCase("Success")) {
                        // setChecked does not fire the click listener, so this only resets the box
                        // and leaves the rows alone.
                        selectAllCheckBox.setChecked(false);
                        selectedStbs.clear();
                        // Clearing the search fires afterTextChanged, which filters the old
                        // adapter with an empty string before the reload replaces it.
                        searchEditText.setText("");
                        loadStbList();
                    }
                    new AlertDialog.Builder(getActivity())
                            .setTitle(obj.getString("Status"))
                            .setMessage(obj.getString("Message"))
                            .setPositiveButton("OK", null)
                            .show();
                } catch (Exception ex) {
                    // A reply that is not a JSON object, or one that lacks Status or Message, ends
                    // up here.
                    Toast.makeText(getActivity(), "Invalid Data::" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new StbErrorListener(this, progress));
        stringRequest.setTag("stb_send");
        RequestQueueManager.getInstance(getActivity()).getQueue().add(stringRequest);
    }

    /** Fills the list with GetSTBList's records; the check listener reaches the screen through outer. */
    public static class StbListHandler implements Response.Listener<String> {
        /**
         * The fragment that receives the new adapter; its activity is used for the toasts.
         */
        public final STBReactive outer;
        public final ProgressDialog progress;

        public StbListHandler(STBReactive outer, ProgressDialog progress) {
            this.outer = outer;
            this.progress = progress;
        }

        @Override
        public void onResponse(String response) {
            // Dismissed before anything else so that every outcome, including a parse failure,
            // unblocks the screen.
            if (progress.isShowing())
                progress.dismiss();
            // An empty body is told apart from an empty array. "[]" parses, installs an empty
            // adapter and toasts No STB Found, while "" toasts No Response from Server.
            if (response != null && !response.equals("")) {
                try {
                    JSONArray items = new JSONArray(response);
                    List<AccountRecord> records = new ArrayList<>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject obj = items.getJSONObject(i);
                        // CustomerName, STBNo, VCNo and CustomerID go into accountName,
                        // accountType, accountNumber and accountId. If any element lacks one of
                        // these fields, getString throws and the whole list is dropped.
                        AccountRecord record = new AccountRecord();
                        record.accountName = obj.getString("CustomerName");
                        record.accountType = obj.getString("STBNo");
                        record.accountNumber = obj.getString("VCNo");
                        record.accountId = obj.getString("CustomerID");
                        // Every row starts unchecked, which matches the select-all box that is
                        // cleared after a send.
                        record.active = false;
                        records.add(record);
                    }
                    // Assigned only after all records parse, so a bad element leaves the previous
                    // adapter in place.
                    outer.adapter = new HardwareSelectAdapter(records, outer.getActivity(), new HardwareCallback(this));
                    outer.recyclerView.setAdapter(outer.adapter);
                    if (records.size() == 0) {
                        Toast.makeText(outer.getActivity(), "No STB Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(outer.getActivity(), "Invalid Data::" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(outer.getActivity(), "No Response from Server", Toast.LENGTH_LONG).show();
        }
    }

    /** Closes the progress dialog and toasts a failed request. */
    public static class StbErrorListener implements Response.ErrorListener {
        public final STBReactive outer;
        public final ProgressDialog progress;

        public StbErrorListener(STBReactive outer, ProgressDialog progress) {
            this.outer = outer;
            this.progress = progress;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Dismissed first so the screen is unblocked whichever toast follows.
            if (progress.isShowing())
                progress.dismiss();
            // Each Volley error type maps to its own toast; an error that matches none of them
            // shows error.getMessage().
            if (error instanceof TimeoutError)
                Toast.makeText(outer.getActivity(), "Connection Timeout !", Toast.LENGTH_LONG).show();
            else if (error instanceof NetworkError)
                Toast.makeText(outer.getActivity(), "No Internet Connection !", Toast.LENGTH_LONG).show();
            else if (error instanceof AuthFailureError)
                Toast.makeText(outer.getActivity(), "Auth Fail !", Toast.LENGTH_LONG).show();
            else if (error instanceof ServerError)
                Toast.makeText(outer.getActivity(), "Server Error !", Toast.LENGTH_LONG).show();
            else if (error instanceof NoConnectionError)
                Toast.makeText(outer.getActivity(), "Please Connect Your Internet !", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(outer.getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
