/*
 * Tests the splash screen's request for the call permission: granting it opens login after about
 * two seconds, and refusing it finishes the activity without opening login. Each test first drains
 * getNextStartedActivity, so that a later null or login result reflects only what happens after
 * the permission answer.
 */
package com.Brilefen.PAYTVUSER.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.Brilefen.PAYTVUSER.ui.login.LoginActivity;
import com.Brilefen.PAYTVUSER.ui.splash.Splash;
import com.Brilefen.PAYTVUSER_UshaCable.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Permission array handed back to onRequestPermissionsResult, with request code 1 in both
     * tests.
     */
    private static final String[] CALL = {Manifest.permission.CALL_PHONE};

    @Test
    public void grantingCallPermissionOpensLoginAfterTwoSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.splash_tvversion)).getText().toString());
        assertEquals("ALLOW Calling Permission", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Discards any activity started during setup, so that the later checks see only what
        // follows the answer.
        shadowOf(splash).getNextStartedActivity();

        splash.onRequestPermissionsResult(1, CALL, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Granted Calling Permission", ShadowToast.getTextOfLatestToast());
        // At 1900 ms nothing has started yet. Another 200 ms, 2100 ms in total, passes the delay
        // and login appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingCallPermissionClosesTheApp() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(splash).getNextStartedActivity();
        splash.onRequestPermissionsResult(1, CALL, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        // Idling 3 seconds, longer than the grant path's delay, shows that a refusal never opens
        // login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
