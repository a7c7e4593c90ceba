/*
 * Built with one row's AccountRecord and its HardwareAdapter, it reads the adapter's listener
 * field at click time, so whichever listener is set then receives the record through
 * onHardwareSelected.
 */
package app.ui.adapter;

import android.view.View;

import app.model.AccountRecord;

/**
 * On click, passes this row's AccountRecord to the adapter's listener.
 */
public class PackageClickListener implements View.OnClickListener {
    public final AccountRecord item;
    public final HardwareAdapter adapter;

    public PackageClickListener(HardwareAdapter adapter, AccountRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onHardwareSelected(item);
    }
}
