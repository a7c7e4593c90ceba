/*
 * Checks the upcoming-expiry report. A day count is typed and fetched, the report lists
 * subscriptions ending within that many days, and each row's call and renew buttons must act. The
 * controller is kept so that one test can pause, stop and destroy the activity while a request is
 * still outstanding. Rows are scrolled to and the looper idled, so that their view holders exist
 * before they are read.
 */
package com.Brilefen.PAYTVUSER.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.Brilefen.PAYTVUSER.TestSupport;
import com.Brilefen.PAYTVUSER.ui.main.MainActivity;
import com.Brilefen.PAYTVUSER.ui.report.UpcomingExpiryFragment;
import com.Brilefen.PAYTVUSER_UshaCable.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpcomingExpiryTest {

    /**
     * Kept so that leavingBeforeTheAnswerDropsIt can drive the activity's lifecycle directly.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    UpcomingExpiryFragment report;

    @Before
    public void open() {
        TestSupport.startPortal();
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "17", "213");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        report = (UpcomingExpiryFragment) TestSupport.openScreen(activity, R.id.nav_subscription_expiry);
    }

    /**
     * Only types the days and presses the button; callers decide whether to wait for the answer.
     */
    void get(String days) {
        report.dayEditText.setText(days);
        report.rootView.findViewById(R.id.btn_get_expiry_data).performClick();
    }

    void answered() {
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * scrollToPosition only requests a layout, so the looper must run before
     * findViewHolderForAdapterPosition can return the row.
     */
    View row(int position) {
        report.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return report.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsExpiriesAndRowButtonsAct() {
        get("7");
        answered();
        // franchisee 2, ending today+1 (STB1002), +3 (STB1001), +5 (STB2001)
        assertEquals(3, report.adapter.getItemCount());
        assertEquals("STB: STB1002", text(row(0), R.id.tvstb));
        assertEquals("PACKAGE", text(row(2), R.id.tvpacktype));

        // The call button starts an ACTION_CALL intent with the row's phone number as a tel: URI.
        // Here it is recorded by the shadow rather than placed.
        row(2).findViewById(R.id.btncall).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876500002", call.getDataString());

        // The renew button sends no request; the only visible effect is a toast.
        row(0).findViewById(R.id.btnrenew).performClick();
        assertEquals("Send Expiry Notification.", ShadowToast.getTextOfLatestToast());

        get("10");
        answered();
        // Movie Max (à la carte) ends today+10
        assertEquals(4, report.adapter.getItemCount());
        assertEquals("À LA CARTE", text(row(3), R.id.tvpacktype));
    }

    @Test
    public void noExpiryOrBlankDays() {
        // A days value of one space sends no request, so no new dialog replaces the one that was
        // latest before.
        Dialog before = ShadowDialog.getLatestDialog();
        get(" ");
        assertSame(before, ShadowDialog.getLatestDialog());

        get("0");
        answered();
        assertEquals("No Subscription Expire in 0 Day/s", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheAnswerDropsIt() throws InterruptedException {
        get("0");
        // Tearing the activity down while the request is still out must dismiss its dialog.
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the answer, had it not been dropped, would reach a screen with no activity
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
