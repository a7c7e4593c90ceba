/*
 * Runs the app from cold, the way a user would, and prints what each of the first two screens
 * shows; it is a JUnit test with no assertions. start prepares the portal and grants CALL_PHONE
 * before Splash is built. It then advances the main looper two seconds so Splash's delayed start
 * runs, and builds whichever activity Splash asked for from the recorded Intent. print walks the
 * view tree depth-first, writing each visible TextView's text, or its hint in parentheses when the
 * text is empty, with buttons in brackets.
 */
package com.Brilefen.PAYTVUSER;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.Brilefen.PAYTVUSER.ui.splash.Splash;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not one of the tests): starts the portal stand-in, launches the
 * launcher activity Splash under Robolectric as a user does (CALL_PHONE granted), waits its two
 * seconds and prints what the screen that it reaches shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        TestSupport.startPortal();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        print(splash);
        // Moves the shadow clock, not real time. If Splash started nothing by then, next is null
        // and classOf fails on getComponent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        print(Robolectric.buildActivity(classOf(next), next).setup().get());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Loads the class named in the Intent's component, so the next screen is built exactly
            // as Splash addressed it.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so nothing under a hidden layout is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            // A view with no text and no hint yields "(null)" through string concatenation, so it
            // is skipped.
            if (!shown.equals("(null)")) {
                System.out.println(view instanceof Button ? "[" + shown + "]" : shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
