/*
 * Shows PackageItem packages in a RecyclerView with id, name and price per row and an optional
 * checkbox reported through PackageCheckListener to the caller's PackageSelectListener. Rows come
 * from channels, which the Filter from createFilter narrows by case-insensitive name match against
 * filteredChannels, the copy taken at construction, writing the matches back into channels.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Brilefen.PAYTVUSER_UshaCable.R;

import app.model.PackageItem;

import java.util.ArrayList;
import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter {
    /**
     * channels is the caller's list, changed in place by filtering; filteredChannels stays the
     * full construction-time set, so each query is matched against all items.
     */
    public List<PackageItem> channels, filteredChannels;
    public final PackageSelectListener listener;
    /**
     * When false each holder hides its checkbox, so rows send no selection events.
     */
    public boolean selectable;

    public PackageAdapter(List<PackageItem> channels, Context context, boolean selectable, PackageSelectListener listener) {
        this.channels = channels;
        this.filteredChannels = new ArrayList<>(channels);
        this.selectable = selectable;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_pack_chan_list_row_layout, parent, false);
        return new PackageViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PackageViewHolder channelViewHolder = (PackageViewHolder) holder;
        PackageItem channel = channels.get(position);
        // Detaching first stops setChecked from firing the previous item's listener on a recycled
        // row, which would change that item's checked flag and notify the caller.
        channelViewHolder.selectedCheckBox.setOnCheckedChangeListener(null);
        channelViewHolder.selectedCheckBox.setChecked(channel.checked);
        channelViewHolder.packageIdText.setText(String.valueOf(channel.packageId));
        channelViewHolder.priceText.setText(channel.price);
        // Basic and Addon names get the channel count, e.g. "Gold (120)"; Alacart names are shown
        // alone.
        if (channel.packageType.equalsIgnoreCase("Basic")) {
            channelViewHolder.packageNameText.setText(channel.packageName + " (" + channel.channelCount + ")");
        } else if (channel.packageType.equalsIgnoreCase("Addon")) {
            channelViewHolder.packageNameText.setText(channel.packageName + " (" + channel.channelCount + ")");
        } else if (channel.packageType.equalsIgnoreCase("Alacart")) {
            channelViewHolder.packageNameText.setText(channel.packageName);
        }
        // Attached after setChecked so binding never reports a selection; the new listener points
        // at this position's item.
        channelViewHolder.selectedCheckBox.setOnCheckedChangeListener(new PackageCheckListener(this, channel));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public Filter createFilter() {
        return new Filter() {
            //run on background thread
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<PackageItem> filteredList = new ArrayList<>();
                // The query is trimmed and lowercased, so "  Sports " keeps "Star Sports HD"; a
                // blank query restores every item.
                if (constraint.toString().trim().toLowerCase().length() > 0) {
                    for (PackageItem channel : filteredChannels) {
                        if (channel.packageName.toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
                            filteredList.add(channel);
                        }
                    }
                } else {
                    filteredList.addAll(filteredChannels);
                }
                filterResults.values = filteredList;
                return filterResults;
            }

            //run on a ui thread
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the contents of channels in place, then redraws so getItemCount follows
                // the matches.
                channels.clear();
                channels.addAll((List<PackageItem>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Non-static so it can read selectable, which is checked once when the holder is created.
     */
    public class PackageViewHolder extends RecyclerView.ViewHolder {
        public TextView packageIdText, packageNameText, priceText;
        public CheckBox selectedCheckBox;

        public PackageViewHolder(View itemView) {
            super(itemView);
            packageIdText = itemView.findViewById(R.id.tv_channnel_packageID);
            packageNameText = itemView.findViewById(R.id.tv_channnel_package_name);
            priceText = itemView.findViewById(R.id.tv_channel_package_price);
            selectedCheckBox = itemView.findViewById(R.id.chk_channel_package_selected);
            if (!selectable) {
                selectedCheckBox.setVisibility(View.GONE);
            }
        }
    }

    public interface PackageSelectListener {
        /**
         * Called after each checkbox change, with checked already set to the new state.
         */
        void onPackageSelected(PackageItem packageItem);
    }

}
