/*
 * Keeps one PackageItem's checked flag in step with its row checkbox: each change stores the new
 * state on the item, then passes the item to the owning ChannelAdapter's listener.
 */
package app.ui.adapter;

import android.widget.CompoundButton;

import app.model.PackageItem;

public class ChannelCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PackageItem channel;
    public final ChannelAdapter channelAdapter;

    public ChannelCheckListener(ChannelAdapter channelAdapter, PackageItem channel) {
        this.channelAdapter = channelAdapter;
        this.channel = channel;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
        channel.checked = selected;
        channelAdapter.listener.onChannelSelected(channel);
    }
}
