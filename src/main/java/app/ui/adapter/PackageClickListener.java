package app.ui.adapter;

import android.view.View;

import app.model.AccountRecord;
import app.search.listener.StbSelectListener;

/**
 * On click, passes this row's AccountRecord to the adapter's listener, which must be a
 * StbSelectListener.
 */
public class PackageClickListener implements View.OnClickListener {
    public final AccountRecord channel;
    public final HardwareAdapter adapter;

    public PackageClickListener(HardwareAdapter adapter, AccountRecord channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        ((StbSelectListener) this.adapter.listener).onHardwareSelected(channel);
    }
}
