/*
 * Shows a read-only list of account records as hardware cards, one row per record in the list
 * given at construction. Each bind fills three text views and attaches a new PackageClickListener
 * holding this adapter and that row's record, so a tap acts on the record bound at that moment.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.Brilefen.PAYTVUSER_UshaCable.R;

import java.util.List;

import app.model.AccountRecord;

public class HardwareAdapter extends RecyclerView.Adapter<HardwareAdapter.HardwareViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show only after the
     * adapter is notified.
     */
    public List<AccountRecord> items;
    public final HardwareListener listener;

    public HardwareAdapter(List<AccountRecord> items, Context context, HardwareListener listener) {
        super();
        this.items = items;
        this.listener = listener;
    }

    @Override
    public HardwareAdapter.HardwareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardwarelist_row_layout, parent, false);
        return new HardwareAdapter.HardwareViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HardwareAdapter.HardwareViewHolder holder, int position) {
        AccountRecord item = items.get(position);
        holder.nameView.setText(item.getAccountName());
        // The STB and end-date views show accountType and accountNumber as they stand, with no
        // label or formatting.
        holder.stbView.setText(item.accountType);
        holder.endDateView.setText(item.accountNumber);

        holder.cardView.setOnClickListener(new PackageClickListener(HardwareAdapter.this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HardwareViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView stbView;
        public TextView endDateView;
        public CardView cardView;

        public HardwareViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvname);
            stbView = itemView.findViewById(R.id.tvstb);
            endDateView = itemView.findViewById(R.id.tvenddate);
            cardView = itemView.findViewById(R.id.hardware_row_cardview);
        }
    }

    /**
     * Receives a chosen account record. The implementation is passed in through the constructor
     * and exposed as listener.
     */
    public interface HardwareListener {
        void onHardwareSelected(AccountRecord accountRecord);
    }
}
