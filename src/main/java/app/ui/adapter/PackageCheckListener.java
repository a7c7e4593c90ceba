/*
 * Mirrors a row checkbox onto one PackageItem: each change sets the item's checked flag first,
 * then hands the item to the owning PackageAdapter's listener, which therefore sees the new state.
 */
package app.ui.adapter;

import android.widget.CompoundButton;

import app.model.PackageItem;

public class PackageCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PackageItem channel;
    public final PackageAdapter adapter;

    public PackageCheckListener(PackageAdapter adapter, PackageItem channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
        channel.checked = selected;
        adapter.listener.onPackageSelected(channel);
    }
}
