/*
 * Shows the subscriber total on the home fragment by taking the raw response text as the count.
 */
package app.home;

import android.widget.Toast;

import com.android.volley.Response;

import com.Brilefen.PAYTVUSER.ui.home.HomeFragment;

public class SubscriberCountListener implements Response.Listener<String> {
    public final HomeFragment fragment;

    public SubscriberCountListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // Both null and an empty string are treated as no response and get the long toast.
        if (response != null && !response.equals("")) {

            try {

                // The body is used as a bare value, not parsed as JSON: a body of "42" with its
                // quotes becomes 42 once every double quote and the outer whitespace are removed.
                String count = response.replaceAll("\"", "").trim();
                fragment.tvTotalSubscribers.setText(count);
            } catch (Exception e) {
                Toast.makeText(fragment.getActivity(), "SubscriberCount:Something went Wrong", Toast.LENGTH_SHORT).show();

            }

        } else {
            Toast.makeText(fragment.getActivity(), "SubscriberList:No Response from Server", Toast.LENGTH_LONG).show();

        }

    }

}
