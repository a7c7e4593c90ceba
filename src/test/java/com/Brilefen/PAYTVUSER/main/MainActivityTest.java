/*
 * Exercises the main screen: without a session it must send the user to login, and after sign-in
 * it must fill the drawer header, show only the granted menu items, handle Up navigation and the
 * overflow menu, and confirm before exiting on back. Each test signs in through TestSupport before
 * building MainActivity, because the assertions cover what the activity shows as soon as it is set
 * up. The main looper is idled after each navigation or dialog click, so that posted work runs
 * before the test checks anything.
 */
package com.Brilefen.PAYTVUSER.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.Brilefen.PAYTVUSER.TestSupport;
import com.Brilefen.PAYTVUSER.ui.franchiseelist.ChangeFranchiseeActivity;
import com.Brilefen.PAYTVUSER.ui.home.HomeFragment;
import com.Brilefen.PAYTVUSER.ui.login.LoginActivity;
import com.Brilefen.PAYTVUSER.ui.main.MainActivity;
import com.Brilefen.PAYTVUSER.ui.other.SearchableActivity;
import com.Brilefen.PAYTVUSER.ui.receipt.ReceiptList;
import com.Brilefen.PAYTVUSER.ui.report.UpcomingExpiryFragment;
import com.Brilefen.PAYTVUSER_UshaCable.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Application context passed to TestSupport.signIn and used to read back the "PAYTVUSER_Pref"
     * preferences that the exit test checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startPortal();
    }

    @Test
    public void withoutSessionTheLoginScreenOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Only the CLEAR_TASK bit is tested, so other flags set on the intent do not affect the
        // result.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void signedInShowsUserFranchiseeAndGrantedItems() {
        TestSupport.signIn(app, "10435", "213");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView user = main.navigationView.getHeaderView(0).findViewById(R.id.header_tv_username);
        TextView franchisee = main.navigationView.getHeaderView(0).findViewById(R.id.header_tv_franchiseename);
        assertEquals("Field Admin", user.getText().toString());
        assertEquals("City Cable", franchisee.getText().toString());

        Menu menu = main.navigationView.getMenu();
        // The first loop holds items that must be visible for this sign-in, and the second holds
        // items that must be hidden. Every id must exist in the menu, or findItem returns null and
        // the test fails with a NullPointerException.
        for (int id : new int[]{R.id.nav_dashboard, R.id.nav_package_activate, R.id.nav_package_deactivate,
                R.id.nav_package_renewal, R.id.nav_subscription_expiry, R.id.nav_subscriber_receiptlist, R.id.nav_logout}) {
            assertTrue(menu.findItem(id).isVisible());
        }
        for (int id : new int[]{R.id.nav_stb_reactive, R.id.nav_stb_deactive, R.id.nav_subscriber_detail,
                R.id.nav_new_subscriber, R.id.nav_subscriber_hw, R.id.nav_stb_suspend, R.id.nav_hw_return,
                R.id.nav_subscriber_deactivate}) {
            assertFalse(menu.findItem(id).isVisible());
        }

        // The start destination is checked first. Opening the expiry item must then change three
        // things together: the fragment, the checked drawer item and the action bar title.
        assertTrue(TestSupport.currentScreen(main) instanceof HomeFragment);
        assertTrue(TestSupport.openScreen(main, R.id.nav_subscription_expiry) instanceof UpcomingExpiryFragment);
        assertEquals(R.id.nav_subscription_expiry, main.getCheckedItemId());
        assertEquals("Upcoming Expiry", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void upButtonGoesBackBelowTopLevelAndStaysOnTopLevel() {
        TestSupport.signIn(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.openScreen(main, R.id.nav_subscriber_receiptlist);
        // Goes one level below the receipt list so that the first Up has a screen to return to.
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.action_nav_subscriber_receiptlist_to_nav_subscriber_addreceipt);
        shadowOf(Looper.getMainLooper()).idle();

        // onSupportNavigateUp must return true both times. The first call pops back to
        // ReceiptList, and the second, made at the top level, leaves that screen in place.
        assertTrue(main.onSupportNavigateUp());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.currentScreen(main) instanceof ReceiptList);
        assertTrue(main.onSupportNavigateUp());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.currentScreen(main) instanceof ReceiptList);
    }

    @Test
    public void changeFranchiseeOptionOpensChooser() {
        TestSupport.signIn(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem dispatches the options item as if the user had tapped it in the overflow
        // menu.
        shadowOf(main).clickMenuItem(R.id.menu_change_franchisee);
        assertEquals(ChangeFranchiseeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksAndOkClearsSessionAndCloses() {
        TestSupport.signIn(app, "10435");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back does not finish at once; it raises a confirmation dialog whose message is checked
        // next.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Exit ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Cancel path: the negative button must leave the activity running and IsLoggedIn still
        // true.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        assertTrue(app.getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE).getBoolean("IsLoggedIn", false));

        // A second back press raises a fresh dialog. OK must finish the activity and clear the
        // whole preference file, so getAll prints as "{}".
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertEquals("{}", app.getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE).getAll().toString());
    }

    @Test
    public void searchableScreenOpensWithItsLayout() {
        // Built without any sign-in; the only check is that the content view holds exactly one
        // child, the inflated layout.
        SearchableActivity searchable = Robolectric.buildActivity(SearchableActivity.class).setup().get();
        assertEquals(1, ((android.view.ViewGroup) searchable.findViewById(android.R.id.content)).getChildCount());
    }
}
