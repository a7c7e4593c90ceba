/*
 * Helpers the tests share so that each one starts from the same state. startPortal resets
 * PortalStub and drops the cached RequestQueueManager, signIn writes a session straight into
 * preferences, and idleUntil pumps the main looper while Volley's threads answer. Call startPortal
 * before any activity is built so that the first queue requested afterwards is new. openScreen and
 * currentScreen reach the fragment shown in MainActivity's navigation host.
 */
package com.Brilefen.PAYTVUSER;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.Brilefen.PAYTVUSER.ui.main.MainActivity;
import com.Brilefen.PAYTVUSER_UshaCable.R;

import java.util.function.BooleanSupplier;

import app.storage.RequestQueueManager;
import app.storage.UserPrefs;
import portal.PortalStub;

/**
 * Shared steps of the tests: the portal stand-in, waiting for Volley's answers, a stored session.
 */
public final class TestSupport {

    /** Starts the portal stand-in (once per JVM) with its data as it starts, and a new request queue. */
    public static void startPortal() {
        PortalStub.start();
        PortalStub.reset();
        // Clearing the singleton makes the next getInstance call create a fresh queue instead of
        // reusing one from an earlier test.
        RequestQueueManager.instance = null;
    }

    /** Runs the main looper, where Volley delivers, until the condition holds; 10 s at most. */
    public static void idleUntil(BooleanSupplier done) {
        // The deadline uses wall-clock time because answers come from real threads. The looper is
        // idled before each check so that delivered responses have run.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer in time");
            }
            try {
                // The short sleep gives the network threads time to answer between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the session of the stand-in's user, working for franchisee 2, with the given rights. */
    public static void signIn(Context context, String... rights) {
        UserPrefs prefs = new UserPrefs(context);
        prefs.saveLogin("1", "admin", "Field Admin", "Admin", "1", "2", false);
        // Keys that saveLogin does not take are added through the same editor and committed below,
        // together with the rights.
        prefs.editor.putString("fname", "City Cable").putString("fparentname", "Main Franchisee");
        for (String right : rights) {
            // Each right becomes a key such as 213IsView set to true, so signIn(context, "213")
            // writes 213IsView; this is the form the login stores.
            prefs.editor.putBoolean(right + "IsView", true);
        }
        prefs.editor.commit();
    }

    /** Picks a drawer item of the main screen and returns the fragment that it opens. */
    public static Fragment openScreen(MainActivity activity, int itemId) {
        // Runs the drawer item's action as a tap would, then idles so the navigation finishes
        // before the fragment is read.
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return currentScreen(activity);
    }

    public static Fragment currentScreen(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The destination on display is the host's primary navigation fragment.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
