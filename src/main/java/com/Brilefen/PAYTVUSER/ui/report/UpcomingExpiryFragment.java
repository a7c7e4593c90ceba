/*
 * Lists subscribers whose subscription ends within a number of days the user types, and lets the
 * user tap an entry to trigger a notification toast. onCreateView sends users who are not logged
 * in to the login screen, then wires a button that hides the keyboard and passes the trimmed day
 * text to fetchExpiryList. fetchExpiryList builds a GET URL from ids kept in shared preferences,
 * shows a blocking progress dialog, and queues a Volley request tagged "sub_exp". The reply is
 * parsed into ExpiryEntry objects that replace the RecyclerView's adapter. onDestroyView cancels
 * requests under that tag and dismisses the dialog, so no listener runs after the view is gone.
 */
package com.Brilefen.PAYTVUSER.ui.report;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import app.model.ExpiryEntry;
import app.storage.RequestQueueManager;
import app.ui.adapter.UpcomingExpiryAdapter;
import app.expiry.listener.ExpiryClickListener;

import com.Brilefen.PAYTVUSER.ui.login.LoginActivity;
import com.Brilefen.PAYTVUSER_UshaCable.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpcomingExpiryFragment extends Fragment {

    public EditText dayEditText;
    /**
     * Stays null until the first non-empty reply, then is replaced by a fresh list on each such
     * reply.
     */
    public List<ExpiryEntry> expiryList;
    public RecyclerView recyclerView;
    public UpcomingExpiryAdapter adapter;
    public View rootView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * A new dialog is made per fetch; onDestroyView checks it for null because no fetch may have
     * run yet.
     */
    public ProgressDialog progress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //Before Login Check
        Context context=getActivity();
        // Same preference file and name that fetchExpiryList reads the cid, fid and id keys from.
        SharedPreferences pref=context.getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
        if(!pref.getBoolean("IsLoggedIn",false)){
            Intent intent=new Intent(context,LoginActivity.class);
            // NEW_TASK with CLEAR_TASK makes the login screen the only activity in its task, so
            // Back cannot return here; EXCLUDE_FROM_RECENTS keeps that task out of the recents
            // list.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // The method does not return after this call, so the layout below is still built.
            context.startActivity(intent);
        }


        rootView = inflater.inflate(R.layout.fragment_upcoming_expiry, container, false);

        dayEditText = rootView.findViewById(R.id.editText_day);
        recyclerView = rootView.findViewById(R.id.recyclerView_upcoming_expiry);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Button btnGetData = rootView.findViewById(R.id.btn_get_expiry_data);
        btnGetData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input does nothing; the text is not checked to be
                // numeric and is sent as typed, minus surrounding spaces.
                if (dayEditText.getText().toString().trim().length() > 0) {
                    hideKeyboard();
                    fetchExpiryList(dayEditText.getText().toString().trim());
                }
            }
        });

        return rootView;
    }

    /**
     * Sends one request per call; the reply listener fills expiryList and swaps in a new adapter,
     * while the error listener only reports the failure in a toast.
     */
    public void fetchExpiryList(String day){
        Context context=getActivity();
        SharedPreferences pref=context.getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);

        StringBuilder url=new StringBuilder("http://203.0.113.10:8080/API/SubscriberPortal/GetUpcomingSubscriberExpiryList");
        // A missing preference key puts the text "null" in the URL, because getString returns the
        // null default and string concatenation renders it that way.
        url.append("?companyid="+pref.getString("cid",null));
        url.append("&franchiseid="+pref.getString("fid",null));
        // Only day is URL-encoded, since it is the one value taken from user input.
        url.append("&day="+Uri.encode(day));
        url.append("&UserID="+pref.getString("id",null));
        url.append("&TokenID=YOUR_TOKEN_ID");

        //Progress Bar
        progress=new ProgressDialog(getActivity());
        progress.setMessage("Getting Upcoming Expiry List For "+day+" Day/s...");
        progress.setIndeterminate(false);
        // Not cancelable, so the user cannot start a second fetch while this one is pending.
        progress.setCancelable(false);
        progress.show();

        Request<String> stringRequest = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first, so every path below (success, empty list, exception or blank
                // body) leaves no dialog on screen.
                if(progress.isShowing())
                    progress.dismiss();
                if(response!=null && !response.equals("")){
                    try{
                        // The reply must be an array whose first object holds an array under
                        // objupcomingexpirylist; an empty outer array or a missing key throws, and
                        // the catch below shows that as a toast.
                        JSONArray jarray=new JSONArray(response);
                        JSONObject obj= jarray.getJSONObject(0);
                        JSONArray items=obj.getJSONArray("objupcomingexpirylist");
                        // An empty list clears the adapter so results from an earlier fetch do not
                        // stay on screen.
                        if(items.length()>0){
                            expiryList = new ArrayList<>();
                            ExpiryEntry expiryEntry;
                            for(int i=0;i<items.length();i++){
                                expiryEntry = new ExpiryEntry();
                                obj=items.getJSONObject(i);
                                expiryEntry.setName(obj.getString("Name"));
                                expiryEntry.setStbNo(obj.getString("STBNo"));
                                // The server timestamp is reparsed into day/month/year text; a
                                // value that does not match the pattern throws ParseException and
                                // aborts the whole list, since the try wraps the loop.
                                Date date= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(obj.getString("EndDate"));
                                expiryEntry.setDate(new SimpleDateFormat("dd/MM/yyyy").format(date));
                                expiryEntry.setPack(obj.getString("PackName"));
                                expiryEntry.setExpType(obj.getString("ExpType"));
                                expiryEntry.setCustNo(obj.getString("CustomNo"));
                                expiryEntry.setMobile(obj.getString("Mobile1"));
                                expiryEntry.setVcno(obj.getString("VCNo"));
                                expiryList.add(expiryEntry);
                            }

                            // A new adapter is built per reply; the click callback ignores the
                            // entry it is given and only calls SendExpiryNotification.
                            adapter = new UpcomingExpiryAdapter(expiryList, getActivity(), new ExpiryClickListener() {
                                @Override
                                public void onRenewClick(ExpiryEntry obj) {
                                    SendExpiryNotification();
                                }
                            });
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }else{
                            recyclerView.setAdapter(null);
                            Toast.makeText(getActivity(), "No Subscription Expire in "+day+" Day/s",Toast.LENGTH_SHORT).show();

                        }
                    }catch (Exception ex){
                        Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }else
                    Toast.makeText(getActivity(), "No Response from Server", Toast.LENGTH_LONG).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progress.isShowing())
                    progress.dismiss();
                // Each recognised Volley error type gets a fixed message; any other error shows
                // its own message.
                if (error instanceof TimeoutError) {
                    Toast.makeText(getActivity(), "Connection Timeout !", Toast.LENGTH_LONG).show();
                }
                else if (error instanceof NetworkError)
                    Toast.makeText(getActivity(), "No Internet Connection !", Toast.LENGTH_LONG).show();
                else if (error instanceof AuthFailureError)
                    Toast.makeText(getActivity(), "Auth Fail !", Toast.LENGTH_LONG).show();
                else if (error instanceof ServerError)
                    Toast.makeText(getActivity(), "Server Error !", Toast.LENGTH_LONG).show();
                else if (error instanceof NoConnectionError)
                    Toast.makeText(getActivity(), "Please Connect Your Internet !", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Tag the request so it can be cancelled from the queue
        stringRequest.setTag("sub_exp");
        // The request goes on the shared queue; its "sub_exp" tag is what onDestroyView cancels
        // by.
        RequestQueueManager.getInstance(getActivity()).getQueue().add(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the screen is gone has no activity to show in
        RequestQueueManager.getInstance(getActivity()).getQueue().cancelAll("sub_exp");
        // The dialog is tied to the activity window, so it is closed here as well as in the
        // listeners.
        if (progress != null && progress.isShowing())
            progress.dismiss();
    }

    /**
     * Uses the window token of whatever view has focus in the host activity, not just dayEditText.
     */
    public void hideKeyboard() {
        // Only hide the keyboard if a view has focus
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called from the adapter's renew callback; it only shows a toast.
     */
    private void SendExpiryNotification() {
        Toast.makeText(getActivity(), "Send Expiry Notification.", Toast.LENGTH_SHORT).show();
    }



}
