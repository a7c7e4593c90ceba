/*
 * Lists MenuRight entries as franchisee cards in a RecyclerView, showing name, parent and id, and
 * hands each card's tap to FranchiseeClickListener. The shown list franchisees is narrowed by the
 * Filter from createFilter, which searches the constructor's copy filteredFranchisees and writes
 * the matches back into franchisees before redrawing. A menuUrl holding the text "null" marks an
 * entry with no parent.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.Brilefen.PAYTVUSER_UshaCable.R;

import app.model.MenuRight;

import java.util.ArrayList;
import java.util.List;

public class FranchiseeAdapter extends RecyclerView.Adapter {
    /**
     * franchisees is the caller's own list and is cleared and refilled by each published filter;
     * filteredFranchisees is the full set captured in the constructor.
     */
    public List<MenuRight> franchisees, filteredFranchisees;
    /**
     * FranchiseeClickListener casts this to FranchiseeCallbackAdapter, so a listener of any other
     * type makes a card tap throw ClassCastException.
     */
    public final FranchiseeListener listener;

    public FranchiseeAdapter(List<MenuRight> franchisees, Context context, FranchiseeListener listener) {
        this.franchisees = franchisees;
        this.filteredFranchisees = new ArrayList<>(franchisees);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.franchiseelist_row_layout, parent, false);
        return new FranchiseeViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FranchiseeViewHolder franchiseeViewHolder = (FranchiseeViewHolder) holder;
        MenuRight franchisee = franchisees.get(position);
        // With no parent the parent view repeats the franchisee's own name; otherwise menuUrl is
        // shown as the parent name.
        if ("null".equals(franchisee.menuUrl)) {
            franchiseeViewHolder.franchiseeNameText.setText(franchisee.menuName);
            franchiseeViewHolder.parentNameText.setText(franchisee.menuName);
        } else {
            franchiseeViewHolder.franchiseeNameText.setText(franchisee.menuName);
            franchiseeViewHolder.parentNameText.setText(franchisee.menuUrl);
        }
        franchiseeViewHolder.franchiseeIdText.setText(String.valueOf(franchisee.menuId));
        // A new listener is made at each bind so a recycled card carries the entry it now shows.
        franchiseeViewHolder.rowCardView.setOnClickListener(new FranchiseeClickListener(this, franchisee));

    }

    @Override
    public int getItemCount() {
        return franchisees.size();
    }

    public Filter createFilter() {
        return new Filter() {
            //run on background thread
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                String input = constraint.toString().toLowerCase().trim();
                FilterResults filterResults = new FilterResults();
                List<MenuRight> filteredList = new ArrayList<>();
                // Input was lowercased and trimmed, so a query of only spaces is empty here and
                // keeps every entry.
                if (input.isEmpty() || input.length() == 0) {
                    filteredList.addAll(filteredFranchisees);
                } else {
                    for (MenuRight franchisee : filteredFranchisees) {
                        // menuName is matched case-insensitively against the trimmed query, while
                        // menuUrl is matched the same way unless it is a parentless row's "null",
                        // which is not shown.
                        if (franchisee.menuName.toLowerCase().contains(input.toLowerCase()) || (!"null".equals(franchisee.menuUrl) && franchisee.menuUrl.toLowerCase().contains(input))) {
                            filteredList.add(franchisee);
                        }
                    }
                }
                filterResults.values = filteredList;
                return filterResults;
            }

            //run on a ui thread
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list in place so getItemCount and onBindViewHolder see only
                // the matches; for example "north" keeps "North Zone" and any entry whose parent
                // is "Northern Region".
                franchisees.clear();
                franchisees.addAll((List<MenuRight>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The whole card is the tap target; the text views only display.
     */
    public class FranchiseeViewHolder extends RecyclerView.ViewHolder {
        public CardView rowCardView;
        public TextView franchiseeNameText, parentNameText, franchiseeIdText;

        public FranchiseeViewHolder(View itemView) {
            super(itemView);
            franchiseeNameText = itemView.findViewById(R.id.textview_franchiseeName);
            parentNameText = itemView.findViewById(R.id.textview_franchisee_parentName);
            franchiseeIdText = itemView.findViewById(R.id.textview_franchiseeId);
            rowCardView = itemView.findViewById(R.id.franchisee_row_cardview);
        }
    }

    public interface FranchiseeListener {
    }
}
