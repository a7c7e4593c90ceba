/*
 * Adds nothing to AmountTextWatcher, so an edit to the discount recomputes the same net balance.
 */
package app.paytv.client.ui.receipt;

import com.Brilefen.PAYTVUSER.ui.receipt.SubscriberReceipt;

/**
 * Watches the receipt's discount field as AmountTextWatcher watches the amount.
 */
public class DiscountTextWatcher extends AmountTextWatcher {

    public DiscountTextWatcher(SubscriberReceipt receipt) {
        super(receipt);
    }
}
