/*
 * Shows a list of PackageItem subscriptions in a RecyclerView, one row per item, with a checkbox
 * that ChannelCheckListener ties to the item's checked flag and to the caller's
 * ChannelSelectListener. Rows are drawn from channels, while filteredChannels keeps a copy taken
 * at construction that ChannelFilter searches before writing its matches back into channels. The
 * showFree flag decides whether the plan and duration views show free days and a start date or the
 * item's own plan and duration.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Brilefen.PAYTVUSER_UshaCable.R;

import app.model.PackageItem;
import app.storage.Encryptor;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter {
    /**
     * channels is the caller's own list, not a copy, so publishing a filter clears and refills
     * that same list; filteredChannels is the full set as it stood when the adapter was built.
     */
    public List<PackageItem> channels, filteredChannels;
    public final ChannelSelectListener listener;
    /**
     * selectable hides each row's checkbox when false; showFree is read at every bind to choose
     * the plan and duration text.
     */
    public boolean selectable, showFree;

    public ChannelAdapter(List<PackageItem> channels, Context context, boolean selectable, boolean showFree, ChannelSelectListener listener) {
        this.channels = channels;
        this.filteredChannels = new ArrayList<>(channels);
        this.selectable = selectable;
        this.showFree = showFree;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_channellist_row_layout, parent, false);
        return new ChannelViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
        PackageItem channel = channels.get(position);
        // The old listener is detached first because setChecked fires it on a state change, and a
        // recycled holder still carries the listener of its previous item, which would flip that
        // item's flag and notify the caller.
        channelViewHolder.selectedCheckBox.setOnCheckedChangeListener(null);
        channelViewHolder.selectedCheckBox.setChecked(channel.checked);
        channelViewHolder.packageIdText.setText(String.valueOf(channel.packageId));
        channelViewHolder.priceText.setText(channel.price);
        if (showFree) {
            // With freeDays 7 the plan view reads "+7 Days Free"; the start date is formatted
            // through the Encryptor singleton.
            channelViewHolder.planText.setText(new StringBuilder("+").append(channel.freeDays).append(" Days Free").toString());
            channelViewHolder.durationText.setText(new StringBuilder("Start Date: ").append(Encryptor.getInstance().formatDate(channel.startDate)).toString());

        } else {
            channelViewHolder.planText.setText(channel.plan);
            channelViewHolder.durationText.setText(channel.duration);
        }
        // Basic and Addon rows append the channel count, so "Gold" with 120 channels shows "Gold
        // (120)", while Alacart rows show the bare name; each type sets its own badge text and
        // background.
        if (channel.packageType.equalsIgnoreCase("Basic")) {
            channelViewHolder.packageNameText.setText(channel.packageName + " (" + channel.channelCount + ")");
            channelViewHolder.packageTypeText.setText("BASIC");
            channelViewHolder.packageTypeText.setBackgroundResource(R.drawable.border_back_green);
        } else if (channel.packageType.equalsIgnoreCase("Addon")) {
            channelViewHolder.packageNameText.setText(channel.packageName + " (" + channel.channelCount + ")");
            channelViewHolder.packageTypeText.setText("ADDON");
            channelViewHolder.packageTypeText.setBackgroundResource(R.drawable.border_back_orange);
        } else if (channel.packageType.equalsIgnoreCase("Alacart")) {
            channelViewHolder.packageNameText.setText(channel.packageName);
            channelViewHolder.packageTypeText.setText("À LA CARTE");
            channelViewHolder.packageTypeText.setBackgroundResource(R.drawable.border_back_purpule);
        }
        // The listener for this row's item is attached only after the checkbox state is set, so
        // binding itself never reports a selection.
        channelViewHolder.selectedCheckBox.setOnCheckedChangeListener(new ChannelCheckListener(this, channel));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Non-static so it can read selectable, which is checked once when the holder is created.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView packageIdText, packageNameText, packageTypeText, durationText, planText, priceText;
        public CheckBox selectedCheckBox;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            packageIdText = itemView.findViewById(R.id.tv_channnel_packageID);
            packageNameText = itemView.findViewById(R.id.tv_channnel_package_name);
            packageTypeText = itemView.findViewById(R.id.tv_channnel_package_type);
            durationText = itemView.findViewById(R.id.tv_channnel_package_duration);
            planText = itemView.findViewById(R.id.tv_channel_package_plan);
            priceText = itemView.findViewById(R.id.tv_channel_package_price);
            selectedCheckBox = itemView.findViewById(R.id.chk_channel_package_selected);
            if (!selectable) {
                selectedCheckBox.setVisibility(View.GONE);
            }
        }
    }

    public interface ChannelSelectListener {
        void onChannelSelected(PackageItem channel);
    }

}
