/*
 * Handles a successful login response by recording selected menu rights and the session in the
 * same preferences file, then opening the franchisee-change screen. The rights are staged on their
 * own editor and written only after the session is saved. Any exception while parsing or saving
 * ends in a toast, and no navigation happens.
 */
package app.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;

import com.Brilefen.PAYTVUSER.ui.franchiseelist.ChangeFranchiseeActivity;
import com.Brilefen.PAYTVUSER.ui.login.LoginActivity;

import app.storage.UserPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the session and selected menu rights from the login response, then opens
 * ChangeFranchiseeActivity.
 */
public class LoginResponseListener implements Response.Listener<String> {
    public final LoginActivity activity;
    public final ProgressDialog dialog;

    public LoginResponseListener(LoginActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        // The dialog is dismissed before the null check, so it closes on every path, including the
        // error toasts.
        if (dialog.isShowing()) dialog.dismiss();
        if (response != null) {
            try {
                JSONObject jObjRes = new JSONObject(response);
                JSONArray data = jObjRes.getJSONArray("RightsWiseMenuAPIList");
                JSONArray reportArray;
                JSONObject report;
                SharedPreferences.Editor menuspref;
                // This is the same preferences file that UserPrefs uses, so UserPrefs.clearSession
                // also removes these rights keys.
                menuspref = activity.getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE).edit();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject menu = data.getJSONObject(i);

                    // Under the top-level menu with ID 14, only submenus 10435, 83, 84 and 17 are
                    // kept. The ID comparison ignores letter case.
                    if(menu.getString("ID").equalsIgnoreCase("14")){
                        JSONArray submenus = menu.getJSONArray("RightsWiseSubMenuAPIList");
                        for (int ii = 0; ii < submenus.length(); ii++) {
                            JSONObject submenuObject = submenus.getJSONObject(ii);
                            // Each kept submenu is written under keys made from its ID. For
                            // example, ID 83 with IsView true and IsAdd false stores 83IsView =
                            // true and 83IsAdd = false.
                            if (submenuObject.getString("ID").equalsIgnoreCase("10435") || submenuObject.getString("ID").equalsIgnoreCase("83") || submenuObject.getString("ID").equalsIgnoreCase("84")|| submenuObject.getString("ID").equalsIgnoreCase("17")) {

                                String id = submenuObject.getString("ID");
                                String name = submenuObject.getString("Name");
                                Boolean isViewB = submenuObject.getBoolean("IsView");
                                Boolean isAddB = submenuObject.getBoolean("IsAdd");
                                menuspref.putBoolean(id + "IsAdd", isAddB);
                                menuspref.putBoolean(id + "IsView", isViewB);
                            }
                        }
                    }

                    // A menu is checked against ID 23 even after it matched 14, but a single ID
                    // cannot equal both, so at most one block runs per menu.
                    if(menu.getString("ID").equalsIgnoreCase("23")){

                        reportArray= menu.getJSONArray("RightsWiseSubMenuAPIList");

                        for(int ii=0;ii<reportArray.length();ii++){

                            report=reportArray.getJSONObject(ii);
                            // Under menu 23, only report 213 is recorded, as the keys 213IsAdd and
                            // 213IsView.
                            if (report.getString("ID").equalsIgnoreCase("213")) {
                                String id = report.getString("ID");
                                String name = report.getString("Name");
                                Boolean isViewB = report.getBoolean("IsView");
                                Boolean isAddB = report.getBoolean("IsAdd");
                                menuspref.putBoolean(id + "IsAdd", isAddB);
                                menuspref.putBoolean(id + "IsView", isViewB);
                            }
                        }

                    }
                }
                // saveLogin commits through its own editor. If any of these keys is missing,
                // getString throws first, and the staged rights are never committed.
                new UserPrefs(activity).saveLogin(jObjRes.getString("ID"), jObjRes.getString("LoginID"), jObjRes.getString("Name"), jObjRes.getString("Type"), jObjRes.getString("CompanyID"), jObjRes.getString("FranchiseID"), false);

                    // commit writes synchronously and returns whether it succeeded; the next
                    // screen opens only on true.
                    if (menuspref.commit()) {
                        Intent intent = new Intent(activity, ChangeFranchiseeActivity.class);
                        // NEW_TASK together with CLEAR_TASK clears the existing task, so the login
                        // screen is not left behind on the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Problem Setting Rights,Login Again", Toast.LENGTH_SHORT).show();
                    }
            } catch (Exception e) {
                // Malformed JSON, a missing key or a wrong value type all end here, with the
                // exception's message appended to the toast.
                Toast.makeText(activity, "Invalid Data::" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(activity, "No Response from Server", Toast.LENGTH_LONG).show();
        }

    }
}
