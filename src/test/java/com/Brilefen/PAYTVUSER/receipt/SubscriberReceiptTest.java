/*
 * Tests the new-receipt screen: picking a subscriber loads a Dr or Cr balance, and typing an
 * amount and a discount recomputes the final amount with a DR or CR suffix. The screen is reached
 * as a user reaches it, through the receipt list's new-receipt button. pick then types a code,
 * takes the first suggestion and waits for the balance to appear. The error test points the
 * http.proxyPort system property at a local HttpServer that answers 500, and restores the old
 * value afterwards.
 */
package com.Brilefen.PAYTVUSER.receipt;

import static org.junit.Assert.assertEquals;

import com.Brilefen.PAYTVUSER.TestSupport;
import com.Brilefen.PAYTVUSER.ui.main.MainActivity;
import com.Brilefen.PAYTVUSER.ui.receipt.ReceiptList;
import com.Brilefen.PAYTVUSER.ui.receipt.SubscriberReceipt;
import com.Brilefen.PAYTVUSER_UshaCable.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class SubscriberReceiptTest {

    MainActivity activity;

    @Before
    public void signIn() {
        TestSupport.startPortal();
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "17", "213");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The receipt list's new-receipt button, as a user reaches the screen. */
    SubscriberReceipt openNewReceipt() {
        ReceiptList list = (ReceiptList) TestSupport.openScreen(activity, R.id.nav_subscriber_receiptlist);
        list.newReceiptButton.performClick();
        // The move to the receipt screen is posted, so the test idles until SubscriberReceipt is
        // the current screen.
        TestSupport.idleUntil(() -> TestSupport.currentScreen(activity) instanceof SubscriberReceipt);
        return (SubscriberReceipt) TestSupport.currentScreen(activity);
    }

    void answered() {
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Each answered call waits for the request started by the step before it, first opening the
     * screen and then typing. The final wait is on the balance text, because the balance arrives
     * only after the completion.
     */
    SubscriberReceipt pick(String search) {
        SubscriberReceipt receipt = openNewReceipt();
        answered();
        receipt.subscriberSearch.setText(search);
        answered();
        receipt.subscriberSearch.setListSelection(0);
        receipt.subscriberSearch.performCompletion();
        TestSupport.idleUntil(() -> receipt.balance.getText().length() > 0);
        return receipt;
    }

    @Test
    public void drBalanceLessAmountAndDiscount() {
        SubscriberReceipt receipt = pick("C1001");
        assertEquals("Ravi Kumar (C1001 / 9876500001)", receipt.subnameView.getText().toString());
        assertEquals("350.00 Dr", receipt.balance.getText().toString());

        // With an amount but no discount yet, the final amount stays empty.
        receipt.amount.setText("200");
        assertEquals("", receipt.finalAmount.getText().toString());
        receipt.discount.setText("50");
        // 350 Dr less 200 paid and 50 discount leaves 100.00 DR.
        assertEquals("100.00 DR", receipt.finalAmount.getText().toString());
        receipt.amount.setText("300");
        // 350 - 300 - 50 = 0, still shown with the DR suffix.
        assertEquals("0.00 DR", receipt.finalAmount.getText().toString());
        // paid beyond the debt: what is left over is a credit
        receipt.amount.setText("400");
        assertEquals("100.00 CR", receipt.finalAmount.getText().toString());

        // Turning the refund switch on is confirmed only by a toast.
        receipt.refundSwitch.setChecked(true);
        assertEquals("Refund ON", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crBalanceWithAmountAndDiscount() {
        SubscriberReceipt receipt = pick("C1002");
        assertEquals("200.00 Cr", receipt.balance.getText().toString());
        receipt.amount.setText("50");
        receipt.discount.setText("10");
        // 200 Cr less 50 paid and 10 discount gives 140.00 CR.
        assertEquals("140.00 CR", receipt.finalAmount.getText().toString());
        receipt.amount.setText("250");
        receipt.discount.setText("0");
        // the screen's formula for a Cr balance paid beyond it: |200 + 250 + 0| Dr
        assertEquals("450.00 DR", receipt.finalAmount.getText().toString());
    }

    @Test
    public void portalErrorShowsItsToast() throws Exception {
        SubscriberReceipt receipt = openNewReceipt();
        answered();
        receipt.subscriberSearch.setText("C1001");
        answered();
        // the portal answers 500 when the picked subscriber's balance is asked for
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"Message\":\"failed\"}".getBytes();
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        // The old port is saved so that finally can put it back for later tests, even if an
        // assertion fails.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
        try {
            receipt.subscriberSearch.setListSelection(0);
            receipt.subscriberSearch.performCompletion();
            // Taking the suggestion sends the balance request, which now gets the 500 answer.
            answered();
            assertEquals("Server Error !", ShadowToast.getTextOfLatestToast());
            // After the failure the balance field stays empty.
            assertEquals("", receipt.balance.getText().toString());
        } finally {
            System.setProperty("http.proxyPort", port);
            // stop(0) closes the server at once, without waiting for open exchanges.
            failing.stop(0);
        }
    }
}
