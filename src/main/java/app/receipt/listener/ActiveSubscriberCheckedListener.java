/*
 * Shows a long toast confirming the active subscriber and package option whenever the bound toggle
 * is switched on; switching it off does nothing.
 */
package app.receipt.listener;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.Brilefen.PAYTVUSER.ui.receipt.SubscriberReceipt;

public class ActiveSubscriberCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SubscriberReceipt receipt;

    public ActiveSubscriberCheckedListener(SubscriberReceipt receipt) {
        this.receipt = receipt;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        // Only the checked state gives feedback.
        if (flag) {
            Toast.makeText(receipt.getActivity(), "Active Subscriber & Package ON", Toast.LENGTH_LONG).show();
        }
    }
}
