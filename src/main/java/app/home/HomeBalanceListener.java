/*
 * Fills the home screen's balance views from a JSON balance response. It reads the
 * parent-franchisee marker from the shared preferences store and the user's name through
 * UserPrefs. Any failure ends in a short toast instead of a crash.
 */
package app.home;

import android.widget.Toast;

import app.storage.UserPrefs;

import com.android.volley.Response;

import com.Brilefen.PAYTVUSER.ui.home.HomeFragment;

import org.json.JSONObject;

public class HomeBalanceListener implements Response.Listener<String> {
    public final HomeFragment fragment;
    public final UserPrefs prefs;

    public HomeBalanceListener(HomeFragment fragment, UserPrefs prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onResponse(String response) {
        // A null body gets a long toast; a non-null body, even an empty one, goes on to JSON
        // parsing.
        if (response != null) {

            try {
                JSONObject responseObject = new JSONObject(response);
                // The literal text null, in any letter case, is taken to mean there is no parent
                // franchisee, so N/A is shown and FranchiseeBal is never read.
                String fParentName = prefs.prefs.getString("fparentname", null);
                if (fParentName.equalsIgnoreCase("null")) {
                    fragment.tvFranchiseeBalance.setText("N/A");
                } else {
                    String fBal = responseObject.getString("FranchiseeBal");
                    fragment.tvFranchiseeBalance.setText(fBal);
                }
                // A missing key or malformed JSON throws and falls to the catch below, after the
                // franchisee balance may already have been set, so the screen can be left partly
                // updated.
                boolean manageUserWallet = responseObject.getBoolean("IsManageUserWallet");
                if (manageUserWallet) {
                    String userBalance = responseObject.getString("UserBal");
                    // With a stored name X and UserBal 120.50, the view shows X, then a line
                    // break, then Balance:120.50.
                    fragment.tvLoggedInAs.setText(prefs.getUserName() + "\nBalance:" + userBalance);

                }

            } catch (Exception e) {
                Toast.makeText(fragment.getActivity(), "GetFranchiseeUserBalance:Something went Wrong", Toast.LENGTH_SHORT).show();

            }

        } else {
            Toast.makeText(fragment.getActivity(), "GetFranchiseeUserBalance:No Response from Server", Toast.LENGTH_LONG).show();

        }

    }

}
