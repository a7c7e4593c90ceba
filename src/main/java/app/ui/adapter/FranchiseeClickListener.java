/*
 * Handles a tap on one franchisee card by saving that entry's id as text, its name and its parent
 * text under "fid", "fname" and "fparentname" in the "PAYTVUSER_Pref" preferences, then starting
 * MainActivity from the activity reached through the adapter's FranchiseeCallbackAdapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.Brilefen.PAYTVUSER.ui.main.MainActivity;

import app.franchisee.FranchiseeCallbackAdapter;
import app.model.MenuRight;

public class FranchiseeClickListener implements View.OnClickListener {
    public final FranchiseeAdapter adapter;
    public final MenuRight franchisee;

    public FranchiseeClickListener(FranchiseeAdapter adapter, MenuRight franchisee) {
        this.adapter = adapter;
        this.franchisee = franchisee;
    }

    @Override
    public void onClick(View view) {
        // Remember the chosen franchisee and open the main screen
        FranchiseeCallbackAdapter callback = (FranchiseeCallbackAdapter) adapter.listener;
        SharedPreferences.Editor editor = callback.owner.activity.getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE).edit();
        editor.putString("fid", String.valueOf(franchisee.menuId));
        editor.putString("fname", franchisee.menuName);
        editor.putString("fparentname", franchisee.menuUrl);
        // commit writes synchronously, so all three values are stored before MainActivity is
        // started; menuUrl is saved even when it holds the text "null".
        editor.commit();
        Intent intent = new Intent(callback.owner.activity, MainActivity.class);
        callback.owner.activity.startActivity(intent);
    }
}
