/*
 * Checks the franchisee chooser end to end. After signIn it waits for the list to load, types a
 * search and checks which rows remain, then lays out the RecyclerView so that a row exists to
 * click. The click must store the chosen franchisee's id, name and parent name in preferences and
 * start MainActivity, whose drawer header then shows the new name.
 */
package com.Brilefen.PAYTVUSER.franchiseelist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.Brilefen.PAYTVUSER.TestSupport;
import com.Brilefen.PAYTVUSER.ui.franchiseelist.ChangeFranchiseeActivity;
import com.Brilefen.PAYTVUSER.ui.main.MainActivity;
import com.Brilefen.PAYTVUSER_UshaCable.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.adapter.FranchiseeAdapter;

/** Choosing the franchisee from the portal's list. */
@RunWith(RobolectricTestRunner.class)
public class ChangeFranchiseeTest {

    @Before
    public void setUp() {
        TestSupport.startPortal();
        TestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theSearchNarrowsTheListAndATapOpensTheMainScreenWithTheFranchisee() {
        ChangeFranchiseeActivity activity = Robolectric.buildActivity(ChangeFranchiseeActivity.class).setup().get();
        // Waits on the adapter because it is created only when the list answer arrives; PortalStub
        // supplies three franchisees.
        TestSupport.idleUntil(() -> activity.franchiseeAdapter != null);
        assertEquals(3, activity.franchiseeAdapter.getItemCount());

        // Uppercase CABLE still matches City Cable and Town Cable, so the filter ignores case, and
        // the third entry drops out.
        activity.searchEdit.setText("CABLE");
        TestSupport.idleUntil(() -> activity.franchiseeAdapter.getItemCount() == 2);
        assertEquals("City Cable", activity.franchiseeAdapter.franchisees.get(0).menuName);
        assertEquals("Town Cable", activity.franchiseeAdapter.franchisees.get(1).menuName);

        // Measuring and laying out at 480 by 800 creates the view holders that
        // findViewHolderForAdapterPosition needs.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 800);
        FranchiseeAdapter.FranchiseeViewHolder row =
                (FranchiseeAdapter.FranchiseeViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("Main Franchisee", row.parentNameText.getText().toString());
        row.rowCardView.performClick();

        SharedPreferences pref = activity.getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
        // The stored fid changes from the signed-in 2 to Town Cable's 3.
        assertEquals("3", pref.getString("fid", null));
        assertEquals("Town Cable", pref.getString("fname", null));
        assertEquals("Main Franchisee", pref.getString("fparentname", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started Intent, so MainActivity reads the preferences that were just
        // written.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView header = main.navigationView.getHeaderView(0).findViewById(R.id.header_tv_franchiseename);
        assertEquals("Town Cable", header.getText().toString());
    }
}
