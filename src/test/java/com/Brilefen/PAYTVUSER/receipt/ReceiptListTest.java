/*
 * Checks the receipt list's three filters (by subscriber, by voucher number and by date range)
 * against the receipts the portal returns for the signed-in franchisee. open signs in, builds
 * MainActivity and navigates to the list. The helpers drive its spinner, text field and date
 * pickers, and answered waits for each request's dialog to close. Rows are read by adapter
 * position, and the count in the title is checked together with the visibility of the list and of
 * the no-data text.
 */
package com.Brilefen.PAYTVUSER.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.Brilefen.PAYTVUSER.TestSupport;
import com.Brilefen.PAYTVUSER.ui.main.MainActivity;
import com.Brilefen.PAYTVUSER.ui.receipt.ReceiptList;
import com.Brilefen.PAYTVUSER_UshaCable.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReceiptListTest {

    /**
     * The fragment under test, replaced by open before every test.
     */
    ReceiptList list;

    @Before
    public void open() {
        TestSupport.startPortal();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(app, "17", "213");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ReceiptList) TestSupport.openScreen(activity, R.id.nav_subscriber_receiptlist);
    }

    /**
     * Treats the latest dialog no longer showing as the sign that a request has finished. A dialog
     * must already have been shown, or getLatestDialog returns null.
     */
    void answered() {
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A spinner selection takes effect on the looper. filter first waits for the spinner to report
     * the position, then for the fragment's selectedFilter to equal filterOptions at that index.
     * In these tests position 1 is the voucher filter and position 2 the date filter.
     */
    void filter(int position) {
        list.filterSpinner.setSelection(position);
        TestSupport.idleUntil(() -> list.filterSpinner.getSelectedItemPosition() == position);
        TestSupport.idleUntil(() -> list.filterOptions[position].equals(list.selectedFilter));
    }

    /**
     * The row must already be bound; otherwise findViewHolderForAdapterPosition returns null.
     */
    String row(int position, int id) {
        View row = list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The picker takes the zero-based month exactly as Calendar stores it, and OK must be pressed
     * for the field to receive the date.
     */
    void pickDate(View field, Calendar date) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bySubscriberListsItsReceipts() {
        // Typing a code starts a suggestion lookup, which should return exactly one match.
        list.autoCompleteTextView.setText("C1001");
        answered();
        assertEquals(1, list.autoCompleteTextView.getAdapter().getCount());
        // Taking the first suggestion sets selectedCustomerId, which this test expects to be "101"
        // for C1001.
        list.autoCompleteTextView.setListSelection(0);
        list.autoCompleteTextView.performCompletion();
        answered();
        assertEquals("101", list.selectedCustomerId);

        list.getDataButton.performClick();
        answered();
        assertEquals("Receipt List(2)", list.titleText.getText().toString());
        assertEquals("VoucherNo:5001", row(0, R.id.receiptlist_voucherno));
        assertEquals("Ravi Kumar(C1001)", row(1, R.id.receiptlist_name));
        assertEquals(View.GONE, list.noDataText.getVisibility());

        // another subscriber typed but not picked: the first one's receipts are not fetched again
        list.autoCompleteTextView.setText("C1002");
        answered();
        // The suggestion dialog from the typed text is kept. Get data must show no newer dialog,
        // which shows that no fetch starts without a picked subscriber.
        Dialog suggestions = ShadowDialog.getLatestDialog();
        list.getDataButton.performClick();
        assertSame(suggestions, ShadowDialog.getLatestDialog());
    }

    @Test
    public void byVoucherNoOrNoneMatching() {
        // Voucher filter: 5003 should match exactly one receipt.
        filter(1);
        list.autoCompleteTextView.setText("5003");
        list.getDataButton.performClick();
        answered();
        assertEquals("Receipt List(1)", list.titleText.getText().toString());
        assertEquals("Anita Sharma(C1002)", row(0, R.id.receiptlist_name));

        // A voucher with no match must hide the list and show the no-data text, with a count of 0.
        list.autoCompleteTextView.setText("9999");
        list.getDataButton.performClick();
        answered();
        assertEquals("Receipt List(0)", list.titleText.getText().toString());
        assertEquals(View.VISIBLE, list.noDataText.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
    }

    @Test
    public void byDateRange() {
        filter(2);
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -5);
        pickDate(list.startDateEdit, from);
        // Under the date filter the autocomplete field serves as the end date and is filled
        // through its own picker.
        pickDate(list.autoCompleteTextView, Calendar.getInstance());
        list.getDataButton.performClick();
        answered();
        // of franchisee 2, only 5002 (today-3) lies in today-5 .. today
        assertEquals("Receipt List(1)", list.titleText.getText().toString());
        assertEquals("VoucherNo:5002", row(0, R.id.receiptlist_voucherno));
    }
}
