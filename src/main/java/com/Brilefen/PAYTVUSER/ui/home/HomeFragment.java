/*
 * Inflates the dashboard and shows the stored user name. It then queues four GET requests on the
 * shared queue, each tagged "home". Each reply goes to its own listener pair from app.home, which
 * receives this fragment and writes into its public text views. The two expiry requests differ
 * only in the day parameter, 7 or 1. onDestroyView cancels everything with that tag.
 */
package com.Brilefen.PAYTVUSER.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import app.home.HomeBalanceListener;
import app.home.HomeErrorListener;
import app.home.HomeErrorListenerB;
import app.home.HomeErrorListenerC;
import app.home.HomeErrorListenerD;
import app.home.SubscriberCountListener;
import app.home.SubscriberListListener;
import app.home.SubscriberListListenerB;
import app.storage.RequestQueueManager;
import app.storage.UserPrefs;

import com.Brilefen.PAYTVUSER_UshaCable.R;

/**
 * The dashboard (start destination nav_dashboard): the franchisee's and the user's balance, the
 * subscriber count and the subscriptions that end within a week and within a day.
 */
public class HomeFragment extends Fragment {

    public View rootView;
    /**
     * These views are public so that the app.home listeners can fill them when replies arrive.
     */
    public TextView tvFranchiseeBalance, tvLoggedInAs, tvTotalSubscribers, tvExpireInWeek, tvExpireInDay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        tvFranchiseeBalance = rootView.findViewById(R.id.tvFranchiseeBalance);
        tvLoggedInAs = rootView.findViewById(R.id.tvLoggedInAs);
        tvTotalSubscribers = rootView.findViewById(R.id.tvTotalSubscribers);
        tvExpireInWeek = rootView.findViewById(R.id.tvExpireInWeek);
        tvExpireInDay = rootView.findViewById(R.id.tvExpireInDay);

        tvLoggedInAs.setText(new UserPrefs(getActivity()).getUserName());

        // The company, franchisee and user ids come from the shared preference file. A missing key
        // goes into each URL as the literal text null.
        SharedPreferences pref = getActivity().getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
        String cid = pref.getString("cid", null);
        String fid = pref.getString("fid", null);
        String uid = pref.getString("id", null);
        String api = "http://203.0.113.10:8080/API/SubscriberPortal/";
        RequestQueue queue = RequestQueueManager.getInstance(getActivity()).getQueue();

        // queue.add returns the request, which lets setTag be chained. The tag is set on the main
        // thread before onDestroyView can run cancelAll. Only the balance listener also receives a
        // UserPrefs.
        queue.add(new StringRequest(Request.Method.GET, api + "GetFranchiseeUserBalance?FranchiseeID=" + fid + "&UserID=" + uid + "&TokenID=YOUR_TOKEN_ID",
                new HomeBalanceListener(this, new UserPrefs(getActivity())), new HomeErrorListener(this))).setTag("home");
        queue.add(new StringRequest(Request.Method.GET, api + "GetSubscriberCount?CompanyID=" + cid + "&FranchiseID=" + fid + "&UserID=" + uid + "&TokenID=YOUR_TOKEN_ID",
                new SubscriberCountListener(this), new HomeErrorListenerB(this))).setTag("home");
        // day=7 asks for subscriptions that end within a week. The request after this one is
        // identical except that it sends day=1.
        queue.add(new StringRequest(Request.Method.GET, api + "GetUpcomingSubscriberExpiryList?companyid=" + cid + "&franchiseid=" + fid + "&day=7&UserID=" + uid + "&TokenID=YOUR_TOKEN_ID",
                new SubscriberListListener(this), new HomeErrorListenerC(this))).setTag("home");
        queue.add(new StringRequest(Request.Method.GET, api + "GetUpcomingSubscriberExpiryList?companyid=" + cid + "&franchiseid=" + fid + "&day=1&UserID=" + uid + "&TokenID=YOUR_TOKEN_ID",
                new SubscriberListListenerB(this), new HomeErrorListenerD(this))).setTag("home");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // During onDestroyView the fragment is still attached, so getActivity() reaches the same
        // queue that the requests were added to.
        super.onDestroyView();
        // A reply that comes after the screen is gone has no activity to show in
        RequestQueueManager.getInstance(getActivity()).getQueue().cancelAll("home");
    }
}
