/*
 * Wraps the app's private preferences file, which holds the session. saveLogin writes the login
 * fields and commits them. The getters read single keys back and return null when a key is absent.
 * clearSession empties the whole file.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
    public Context context;
    public SharedPreferences prefs;
    /**
     * One editor is created per instance and reused by each write method.
     */
    public SharedPreferences.Editor editor;

    public UserPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void clearSession() {
        // clear removes every key in the file, including the menu-rights keys that the login
        // listener stores there.
        editor.clear().commit();

    }

    /**
     * Sets IsLoggedIn to true and stores the given values. It returns the result of the
     * synchronous commit, which is false if the write failed.
     */
    public boolean saveLogin(String id, String loginid, String name, String type, String cid, String fid, boolean rememberMe) {

        editor.putBoolean("IsLoggedIn", true);
        editor.putBoolean("RememberMe", rememberMe);
        editor.putString("id", id);
        editor.putString("loginid", loginid);
        editor.putString("name", name);
        editor.putString("type", type);
        editor.putString("cid", cid);
        editor.putString("fid", fid);

        return editor.commit();
    }

    public String getFranchiseeId() {
        return prefs.getString("fid", null);
    }

    public String getUserId() {
        return prefs.getString("id", null);
    }

    public String getUserName() {
        return prefs.getString("name", null);
    }
}
