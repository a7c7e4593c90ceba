/*
 * Opens MainActivity, whose start screen is HomeFragment, and checks the dashboard figures it
 * fills from the portal's answers. openDashboard waits until the logged-in text includes Balance
 * and all three counts are non-empty, because the fields fill in as the answers arrive.
 */
package com.Brilefen.PAYTVUSER.home;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.Brilefen.PAYTVUSER.TestSupport;
import com.Brilefen.PAYTVUSER.ui.home.HomeFragment;
import com.Brilefen.PAYTVUSER.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's figures from the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startPortal();
        TestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    private static HomeFragment openDashboard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) TestSupport.currentScreen(activity);
        TestSupport.idleUntil(() -> home.tvLoggedInAs.getText().toString().contains("Balance")
                && home.tvTotalSubscribers.length() > 0 && home.tvExpireInWeek.length() > 0 && home.tvExpireInDay.length() > 0);
        return home;
    }

    @Test
    public void theDashboardShowsThePortalsFigures() {
        HomeFragment home = openDashboard();
        // There are two balances: the franchisee's in its own field, and the signed-in user's
        // after the name.
        assertEquals("5000.00", home.tvFranchiseeBalance.getText().toString());
        // The user's name and balance share one field, joined by a newline.
        assertEquals("Field Admin\nBalance:1500.00", home.tvLoggedInAs.getText().toString());
        assertEquals("3", home.tvTotalSubscribers.getText().toString());
        assertEquals("3", home.tvExpireInWeek.getText().toString());
        assertEquals("1", home.tvExpireInDay.getText().toString());
    }

    @Test
    public void aFranchiseeWithoutParentShowsNoBalance() {
        // The text "null", not a missing key, marks a franchisee without a parent, and the balance
        // then shows N/A.
        RuntimeEnvironment.getApplication().getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE)
                .edit().putString("fparentname", "null").commit();
        assertEquals("N/A", openDashboard().tvFranchiseeBalance.getText().toString());
    }
}
