/*
 * Narrows a ChannelAdapter's shown rows to items whose package name contains the query, ignoring
 * case and surrounding spaces. Matching always searches the adapter's full filteredChannels
 * snapshot, so widening a query brings back rows an earlier one removed; publishing replaces the
 * contents of channels and redraws.
 */
package app.ui.adapter;

import android.widget.Filter;

import app.model.PackageItem;

import java.util.ArrayList;
import java.util.List;

public class ChannelFilter extends Filter {

    public final ChannelAdapter adapter;

    public ChannelFilter(ChannelAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        List<PackageItem> filteredList = new ArrayList<>();
        // For example "  Sports " becomes "sports" and keeps "Star Sports HD"; a blank query keeps
        // every item.
        if (constraint.toString().trim().toLowerCase().length() > 0) {
            for (PackageItem channel : adapter.filteredChannels) {
                if (channel.packageName.toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
                    filteredList.add(channel);
                }
            }
        } else {
            filteredList.addAll(adapter.filteredChannels);
        }
        filterResults.values = filteredList;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults filterResults) {
        adapter.channels.clear();
        adapter.channels.addAll((List<PackageItem>) filterResults.values);
        adapter.notifyDataSetChanged();
    }
}
