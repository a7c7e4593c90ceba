/*
 * Drives LoginActivity through its form against PortalStub and checks what reaches preferences. A
 * good sign-in must close the progress dialog, store the session and per-menu rights keyed like
 * 10435IsView and 84IsAdd, and start ChangeFranchiseeActivity. A wrong password toasts and stores
 * nothing, and a blank field stops before any request. Signing out from the drawer only starts
 * LoginActivity; preferences are wiped when LoginActivity is created.
 */
package com.Brilefen.PAYTVUSER.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.Brilefen.PAYTVUSER.TestSupport;
import com.Brilefen.PAYTVUSER.ui.franchiseelist.ChangeFranchiseeActivity;
import com.Brilefen.PAYTVUSER.ui.login.LoginActivity;
import com.Brilefen.PAYTVUSER.ui.main.MainActivity;
import com.Brilefen.PAYTVUSER_UshaCable.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in against the portal stand-in, and signing out from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // No session is stored here, so each test starts with empty preferences, which
        // wrongPasswordToastsAndStoresNothing relies on.
        TestSupport.startPortal();
    }

    private static LoginActivity submit(LoginActivity activity, String loginId, String password) {
        activity.loginIdEdit.setText(loginId);
        activity.passwordEdit.setText(password);
        // Clicks the real button so the activity's own checks run before any request.
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PAYTVUSER_Pref", Context.MODE_PRIVATE);
    }

    @Test
    public void signingInStoresRightsAndSessionAndOpensTheChooser() {
        LoginActivity activity = submit(open(), "admin", "admin123");
        // peek leaves the Intent in place for getNextStartedActivity below.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeFranchiseeActivity.class.getName(), next.getComponent().getClassName());
        // The progress dialog must be closed once the answer is handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        SharedPreferences pref = prefs();
        assertTrue(pref.getBoolean("IsLoggedIn", false));
        assertEquals("1", pref.getString("id", null));
        assertEquals("1", pref.getString("cid", null));
        assertEquals("2", pref.getString("fid", null));
        assertEquals("Field Admin", pref.getString("name", null));
        assertTrue(pref.getBoolean("10435IsView", false));
        assertTrue(pref.getBoolean("84IsAdd", false));
        assertTrue(pref.getBoolean("213IsView", false));
        // The default of true makes this pass only when 213IsAdd is stored as false; an absent key
        // would fail.
        assertFalse(pref.getBoolean("213IsAdd", true));
    }

    @Test
    public void wrongPasswordToastsAndStoresNothing() {
        LoginActivity activity = submit(open(), "admin", "wrong");
        // Waits for the toast rather than an Intent, because a failed login starts nothing.
        TestSupport.idleUntil(() -> "Auth Fail !".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(prefs().getAll().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        LoginActivity activity = submit(open(), "", "admin123");
        assertEquals("Enter Login ID and Password", ShadowToast.getTextOfLatestToast());
        submit(activity, "admin", "");
        // Both presses only toast, and the count of two shows that the second empty field was
        // caught too.
        assertEquals(2, ShadowToast.shownToastCount());
        // no progress dialog means no request went out
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signingOutShowsTheLoginScreenWithTheSessionGone() {
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "10435", "213");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // openScreen is used only to fire the nav_logout action; the fragment it returns is
        // ignored.
        TestSupport.openScreen(main, R.id.nav_logout);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Still true after sign-out, because the drawer only starts LoginActivity; the session is
        // cleared when that activity is created below.
        assertTrue(prefs().getBoolean("IsLoggedIn", false));
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        assertTrue(prefs().getAll().isEmpty());
    }
}
