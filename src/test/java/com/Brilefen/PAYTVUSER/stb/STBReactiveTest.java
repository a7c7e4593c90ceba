/*
 * Tests STBReactive on its two drawer items, reactivate and deactivate, which differ in the send
 * button's label, the cards listed and the change made to PortalStub.stbs. open signs in and waits
 * for the adapter. click lays out the RecyclerView and presses a row's checkbox as a user would.
 * Card lists are compared sorted, so the assertions do not depend on the adapter's order. answer
 * waits for an AlertDialog other than any earlier one, and its title and message are read by view
 * id.
 */
package com.Brilefen.PAYTVUSER.stb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.Brilefen.PAYTVUSER.TestSupport;
import com.Brilefen.PAYTVUSER.ui.main.MainActivity;
import com.Brilefen.PAYTVUSER.ui.stb.STBReactive;
import com.Brilefen.PAYTVUSER_UshaCable.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.AccountRecord;
import app.ui.adapter.HardwareSelectAdapter;
import portal.PortalStub;

@RunWith(RobolectricTestRunner.class)
public class STBReactiveTest {

    @Before
    public void setUp() {
        TestSupport.startPortal();
    }

    @Test
    public void reactivatesTheCheckedStbs() {
        STBReactive screen = open(R.id.nav_stb_reactive);
        assertEquals("Reactivate", screen.sendButton.getText().toString());
        assertEquals(List.of("VC3001", "VC3002", "VC3003"), cards(screen));
        click(screen, "VC3001");
        click(screen, "VC3002");
        screen.sendButton.performClick();
        // A null previous means any AlertDialog counts as the answer.
        Dialog answer = answer(null);
        assertEquals("Success", text(answer, R.id.alertTitle));
        assertEquals("2 STB(s) reactivated", text(answer, android.R.id.message));
        // the list reloads from the stand-in, where both are active now
        TestSupport.idleUntil(() -> cards(screen).equals(List.of("VC3003")));
        for (PortalStub.Stb stb : PortalStub.stbs) {
            // The card number is the assertion message, so a failure names the STB whose state is
            // wrong. Only VC3003 must still be inactive.
            assertEquals(stb.vcNo, !stb.vcNo.equals("VC3003"), stb.active);
        }
    }

    @Test
    public void selectAllSearchAndRowWithoutStb() {
        STBReactive screen = open(R.id.nav_stb_reactive);
        // VC3003's row has no STB id, so ticking it raises a toast and adds nothing to
        // selectedStbs.
        click(screen, "VC3003");
        assertEquals("STB ID Not Found,Select H/W item with STB ID", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.selectedStbs.isEmpty());

        // Select-all marks every item active but collects only the STB ids that exist, STB3001 and
        // STB3002, leaving VC3003 out.
        screen.selectAllCheckBox.performClick();
        for (AccountRecord item : screen.adapter.items) {
            assertTrue(item.active);
        }
        // Sorted because the order of selectedStbs is not part of what select-all is checked for.
        assertEquals(List.of("STB3001", "STB3002"), sorted(screen.selectedStbs));
        // clearing one row unticks select-all and leaves the other rows checked
        click(screen, "VC3001");
        assertFalse(screen.selectAllCheckBox.isChecked());
        assertEquals(List.of("STB3002"), screen.selectedStbs);

        // The search filters as the text changes: "3002" keeps only VC3002, and clearing the field
        // brings back all three cards.
        screen.searchEditText.setText("3002");
        TestSupport.idleUntil(() -> cards(screen).equals(List.of("VC3002")));
        screen.searchEditText.setText("");
        TestSupport.idleUntil(() -> cards(screen).size() == 3);
    }

    @Test
    public void deactivatesFromTheOtherItem() {
        STBReactive screen = open(R.id.nav_stb_deactive);
        assertEquals("Deactivate", screen.sendButton.getText().toString());
        assertEquals(List.of("VC1001", "VC1002", "VC2001"), cards(screen));
        // Sending with nothing ticked gives a Failed answer and changes no STB.
        screen.sendButton.performClick();
        Dialog refused = answer(null);
        assertEquals("Failed", text(refused, R.id.alertTitle));
        assertEquals("No STB selected", text(refused, android.R.id.message));

        click(screen, "VC2001");
        screen.sendButton.performClick();
        // Passing refused makes the test wait for the new answer instead of reading the Failed
        // dialog again.
        assertEquals("Success", text(answer(refused), R.id.alertTitle));
        TestSupport.idleUntil(() -> cards(screen).equals(List.of("VC1001", "VC1002")));
    }

    private STBReactive open(int itemId) {
        // Signs in inside open, so each test builds its own activity on the screen it needs.
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "83", "84");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        STBReactive screen = (STBReactive) TestSupport.openScreen(activity, itemId);
        TestSupport.idleUntil(() -> screen.adapter != null);
        return screen;
    }

    /** Ticks or clears the row of that VC no as a user does. */
    private void click(STBReactive screen, String vcNo) {
        RecyclerView list = screen.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // The position comes from the adapter's own order, not the sorted list, because view
        // holder positions follow the adapter.
        int position = cardsInOrder(screen).indexOf(vcNo);
        ((HardwareSelectAdapter.HardwareSelectViewHolder) list.findViewHolderForAdapterPosition(position)).checkBox.performClick();
    }

    private static List<String> cardsInOrder(STBReactive screen) {
        List<String> cards = new ArrayList<>();
        for (AccountRecord item : screen.adapter.items) {
            cards.add(item.accountNumber);
        }
        return cards;
    }

    /**
     * Returns a sorted copy, so the adapter's items and their order are left untouched.
     */
    private static List<String> cards(STBReactive screen) {
        return sorted(cardsInOrder(screen));
    }

    private static List<String> sorted(List<String> values) {
        List<String> copy = new ArrayList<>(values);
        Collections.sort(copy);
        return copy;
    }

    /**
     * Waits until the latest dialog is an AlertDialog other than previous, so a stale answer is
     * never returned.
     */
    private static Dialog answer(Dialog previous) {
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * R.id.alertTitle is the AppCompat dialog's title view and android.R.id.message its message
     * view.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
