/*
 * Listens on a compound button and shows a long toast in the receipt's activity when the button
 * turns on. It changes no receipt state.
 */
package app.paytv.client.ui.receipt;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.Brilefen.PAYTVUSER.ui.receipt.SubscriberReceipt;

/**
 * The receipt's refund switch: turning it on shows a toast.
 */
public class RefundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final SubscriberReceipt receipt;

    public RefundSwitchListener(SubscriberReceipt receipt) {
        this.receipt = receipt;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        // Turning the switch off does nothing, because only the true state is handled.
        if (flag) {
            Toast.makeText(receipt.getActivity(), "Refund ON", Toast.LENGTH_LONG).show();
        }
    }
}
