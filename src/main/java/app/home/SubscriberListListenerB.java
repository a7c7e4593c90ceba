/*
 * Counts subscribers due to expire and writes that count into the home fragment's day view. It
 * expects the same response shape as the week-count listener.
 */
package app.home;

import android.widget.Toast;

import com.android.volley.Response;

import com.Brilefen.PAYTVUSER.ui.home.HomeFragment;

import org.json.JSONArray;

public class SubscriberListListenerB implements Response.Listener<String> {
    public final HomeFragment fragment;

    public SubscriberListListenerB(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {

            try {
                JSONArray responseArray = new JSONArray(response);
                // Only the first array element is used. An empty array or a missing
                // objupcomingexpirylist key throws and ends in the short toast.
                JSONArray dataArray = responseArray.getJSONObject(0).getJSONArray("objupcomingexpirylist");
                // The number of list entries becomes the text: five entries give 5, and an empty
                // list gives 0.
                fragment.tvExpireInDay.setText(String.valueOf(dataArray.length()));

            } catch (Exception e) {
                Toast.makeText(fragment.getActivity(), "SubscriberList:Something went Wrong", Toast.LENGTH_SHORT).show();

            }

        } else {
            Toast.makeText(fragment.getActivity(), "SubscriberList:No Response from Server", Toast.LENGTH_LONG).show();

        }

    }

}
