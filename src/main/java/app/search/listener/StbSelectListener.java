/*
 * Handles a hardware row choice. A non-empty trimmed accountType hides the hardware list, clears
 * the outer fragment's recycler, title view, adapter and list references, and searches customers
 * by STBNo with that value; otherwise a toast asks for an item with an STB ID.
 */
package app.search.listener;

import android.widget.Toast;

import app.ui.adapter.HardwareAdapter.HardwareListener;
import app.model.AccountRecord;

import com.Brilefen.PAYTVUSER.ui.managepackage.SearchFragment;

public class StbSelectListener implements HardwareListener {
    private final SearchFragment.HardwareListHandler owner;

    public StbSelectListener(SearchFragment.HardwareListHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onHardwareSelected(AccountRecord accountRecord) {
        // A whitespace-only accountType such as "  " trims to length 0 and takes the toast branch.
        if (accountRecord.accountType.trim().length() > 0) {
            owner.outer.setHardwareVisible(false);
            owner.outer.hardwareRecycler = null;
            owner.outer.hardwareTitleView = null;
            owner.outer.hardwareAdapter = null;
            owner.outer.hardwareList = null;
            owner.outer.searchCustomer("STBNo", accountRecord.accountType);
        } else {
            Toast.makeText(owner.outer.getActivity(), "STB ID Not Found,Select H/W item with STB ID", Toast.LENGTH_SHORT).show();
        }
    }
}
