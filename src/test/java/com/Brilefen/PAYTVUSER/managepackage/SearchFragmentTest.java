/*
 * Drives the package search screen through activate, deactivate and renew, checking both the lists
 * the fragment shows and the changes recorded in PortalStub's subscriptions and franchiseeBalance.
 * Every test reaches a screen with search, which opens a drawer item, types a customer, presses
 * search and waits for the progress dialog to close. Rows are then picked through row, which
 * forces a layout so that RecyclerView binds its view holders. send presses the send button, waits
 * for an AlertDialog other than the previous one, checks its message and dismisses it. Package
 * lists are compared as packageId sequences built by ids.
 */
package com.Brilefen.PAYTVUSER.managepackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.Brilefen.PAYTVUSER.TestSupport;
import com.Brilefen.PAYTVUSER.ui.main.MainActivity;
import com.Brilefen.PAYTVUSER.ui.managepackage.SearchFragment;
import com.Brilefen.PAYTVUSER_UshaCable.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.PackageItem;
import portal.PortalStub;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    /**
     * Built signed in by setUp; each test navigates within this one activity.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.startPortal();
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "10435");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void activatesTheAddonsOnThePickedStb() {
        // For C1001 the activate screen first shows a hardware list. Picking row 1 loads that
        // STB's packages and hides the list.
        SearchFragment screen = search(R.id.nav_package_activate, "C1001");
        assertEquals(View.VISIBLE, view(screen, R.id.search_rv_hardware).getVisibility());
        row(screen, R.id.search_rv_hardware, 1).performClick();
        // The addon adapter exists only once the STB's packages have arrived, so the test waits
        // for it before reading any adapter.
        TestSupport.idleUntil(() -> screen.addonAdapter != null);
        assertEquals(View.GONE, view(screen, R.id.search_rv_hardware).getVisibility());
        assertEquals("Ravi Kumar / STB1002", text(screen.rootView, R.id.search_tv_customer));
        assertEquals(List.of(1), ids(screen.basicAdapter.channels));
        assertEquals(List.of(2), ids(screen.activeAdapter.channels));

        // Select-all puts every addon row into selectedList in list order, here ids 3 and 4.
        view(screen, R.id.search_chk_addon_all).performClick();
        assertEquals(List.of(3, 4), ids(screen.selectedList));
        assertEquals("Kids Pack (8)", text(row(screen, R.id.search_rv_selected, 1), R.id.tv_channnel_package_name));
        // clearing one row unticks select-all and leaves the other row checked
        row(screen, R.id.search_rv_addon, 0).findViewById(R.id.chk_channel_package_selected).performClick();
        assertFalse(screen.addonSelectAll.isChecked());
        assertEquals(List.of(4), ids(screen.selectedList));
        // Select-all again gives [3, 4] rather than [4, 3], so the selection is rebuilt in list
        // order instead of the missing row being appended.
        view(screen, R.id.search_chk_addon_all).performClick();
        assertEquals(List.of(3, 4), ids(screen.selectedList));

        // A successful activation answer, once OK is pressed, leaves the dashboard as the current
        // destination.
        send(screen, "2 package(s) activated on STB1002", null);
        assertEquals(R.id.nav_dashboard, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertTrue(PortalStub.subscriptions.stream().anyMatch(s -> s.stbNo.equals("STB1002") && s.packageId == 4));
        // The balance is compared as a string, so its two decimal places are part of the check.
        assertEquals("4852.00", PortalStub.franchiseeBalance.get("2").toString());
    }

    @Test
    public void deactivatesAndRenewsAnActivePackage() {
        SearchFragment screen = search(R.id.nav_package_deactivate, "C1002");
        // On the deactivate screen basicAdapter stays null; only the active list is filled.
        TestSupport.idleUntil(() -> screen.activeAdapter != null);
        assertNull(screen.basicAdapter);
        row(screen, R.id.search_rv_active, 1).findViewById(R.id.chk_channel_package_selected).performClick();
        assertEquals(List.of(3), ids(screen.selectedList));
        // The dialog from this send is kept so that the renewal's send can wait for a different
        // one.
        Dialog answer = send(screen, "1 package(s) deactivated on STB2001", null);
        assertFalse(PortalStub.subscriptions.stream().anyMatch(s -> s.stbNo.equals("STB2001") && s.packageId == 3));

        SearchFragment renewal = search(R.id.nav_package_renewal, "C1002");
        TestSupport.idleUntil(() -> renewal.activeAdapter != null);
        // Only row 0 is ticked, so the renewal PortalStub records must be for package 1, ending 50
        // days from today.
        View gold = row(renewal, R.id.search_rv_active, 0);
        assertEquals("+0 Days Free", text(gold, R.id.tv_channel_package_plan));
        gold.findViewById(R.id.chk_channel_package_selected).performClick();
        // Passing the earlier answer makes send wait past the deactivation dialog, which may still
        // be the latest dialog.
        send(renewal, "1 package(s) renewed on STB2001", answer);
        assertTrue(PortalStub.subscriptions.stream().anyMatch(s -> s.stbNo.equals("STB2001") && s.packageId == 1
                && s.endDate.equals(LocalDate.now().plusDays(50))));
    }

    @Test
    public void unknownSubscriberAndRefusalKeepTheForm() {
        // An unknown code only raises a toast; the search fills no lists.
        SearchFragment screen = search(R.id.nav_package_activate, "C9999");
        assertEquals("Subscriber Not Found", ShadowToast.getTextOfLatestToast());

        ((TextView) view(screen, R.id.search_et_customer)).setText("9876500002");
        view(screen, R.id.search_btn_search).performClick();
        TestSupport.idleUntil(() -> screen.basicAdapter != null);
        // The count is captured first so the test can show that a refused send records nothing.
        int before = PortalStub.subscriptions.size();
        // With nothing ticked, send answers "No package selected". The screen stays on package
        // activation with the customer and its list intact.
        send(screen, "No package selected", null);
        assertEquals(R.id.nav_package_activate, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals("Anita Sharma / STB2001", text(screen.rootView, R.id.search_tv_customer));
        assertEquals(List.of(2), ids(screen.basicAdapter.channels));
        assertEquals(before, PortalStub.subscriptions.size());
    }

    /**
     * Returns once the progress dialog hides. The list adapters may still be loading, so callers
     * wait for the adapter they need.
     */
    private SearchFragment search(int itemId, String customer) {
        SearchFragment screen = (SearchFragment) TestSupport.openScreen(activity, itemId);
        ((TextView) view(screen, R.id.search_et_customer)).setText(customer);
        view(screen, R.id.search_btn_search).performClick();
        TestSupport.idleUntil(() -> !screen.progress.isShowing());
        return screen;
    }

    /** Presses send, checks the answer's message and presses OK. */
    private Dialog send(SearchFragment screen, String message, Dialog previous) {
        view(screen, R.id.search_btn_send).performClick();
        // The comparison with previous matters because an earlier answer stays the latest dialog
        // until a new one appears.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != previous);
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, text(answer.getWindow().getDecorView(), android.R.id.message));
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close lets its click handler, such as navigation, run before
        // the caller asserts.
        TestSupport.idleUntil(() -> !answer.isShowing());
        return answer;
    }

    /**
     * Views are looked up in the fragment's rootView rather than through the activity.
     */
    private static View view(SearchFragment screen, int id) {
        return screen.rootView.findViewById(id);
    }

    /** The row at that position of a list, laid out as on a screen. */
    private static View row(SearchFragment screen, int listId, int position) {
        RecyclerView list = (RecyclerView) view(screen, listId);
        // A RecyclerView that has not been laid out has no view holders. Measuring and laying it
        // out at 480 by 2000 pixels binds the rows that fit; a position outside that area still
        // gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Keeps the adapter order, so the result can be compared directly with List.of.
     */
    private static List<Integer> ids(List<PackageItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (PackageItem item : items) {
            ids.add(item.packageId);
        }
        return ids;
    }
}
