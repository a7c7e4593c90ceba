package app.paytv.client.ui.receipt;

import android.text.Editable;
import android.text.TextWatcher;

import com.Brilefen.PAYTVUSER.ui.receipt.SubscriberReceipt;

/**
 * Watches the receipt's discount field: on each change the final amount field shows the net balance.
 */
public class DiscountTextWatcher implements TextWatcher {
    private final SubscriberReceipt receipt;

    public DiscountTextWatcher(SubscriberReceipt receipt) {
        this.receipt = receipt;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        receipt.finalAmount.setText(receipt.calculateNetBalance());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
