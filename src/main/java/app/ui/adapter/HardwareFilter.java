/*
 * Filters the select adapter's rows by a search text. performFiltering builds the matching subset
 * from the adapter's full copy, filteredItems. publishResults then swaps that subset into the
 * displayed list and refreshes it.
 */
package app.ui.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.model.AccountRecord;

public class HardwareFilter extends Filter {

    public final HardwareSelectAdapter adapter;

    public HardwareFilter(HardwareSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        List<AccountRecord> filteredList = new ArrayList<>();

        // Expects a non-null constraint. Matching is a case-insensitive substring test on
        // accountType or accountNumber after the query is trimmed, so " AB " matches accountNumber
        // "xab12". A blank query restores every row.
        if (constraint.toString().trim().toLowerCase().length() > 0) {

            for (AccountRecord item : adapter.filteredItems) {
                if (item.accountType.toLowerCase().contains(constraint.toString().trim().toLowerCase()) ||
                        item.accountNumber.toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
                    filteredList.add(item);
                }
            }
        } else {
            filteredList.addAll(adapter.filteredItems);
        }

        FilterResults results = new FilterResults();
        results.values = filteredList;
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Clears and refills items in place, which is the caller's original list. filteredItems
        // stays whole for the next search.
        adapter.items.clear();
        adapter.items.addAll((List<AccountRecord>) results.values);
        adapter.notifyDataSetChanged();
    }
}
