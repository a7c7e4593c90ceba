/*
 * Reacts to a hardware row's checkbox. It stores the new checked state on the record and unticks
 * the screen's select-all box. It then either reports a selection to the STB screen or warns that
 * the record has no STB ID.
 */
package app.ui.adapter;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.Brilefen.PAYTVUSER.ui.stb.STBReactive;

import app.hardware.listener.HardwareCallback;
import app.model.AccountRecord;

public class HardwareCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final HardwareSelectAdapter adapter;
    public final AccountRecord item;

    public HardwareCheckListener(HardwareSelectAdapter adapter, AccountRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.active = isChecked;
        // The adapter's listener must be a HardwareCallback, or this cast throws
        // ClassCastException.
        HardwareCallback callback = (HardwareCallback) adapter.listener;
        callback.owner.outer.selectAllCheckBox.setChecked(false);
        // active is set above whether or not this check passes. An accountType of only spaces
        // trims to length 0 and shows the toast.
        int length = item.accountType.trim().length();
        STBReactive reactive = callback.owner.outer;
        // Only items that carry an STB ID can be used
        if (length > 0) {
            STBReactive.onStbSelected(reactive);
        } else {
            Toast.makeText(reactive.getActivity(), "STB ID Not Found,Select H/W item with STB ID", Toast.LENGTH_SHORT).show();
        }
    }
}
