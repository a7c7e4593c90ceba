/*
 * Shows account records as checkable hardware rows that HardwareFilter can narrow. The adapter
 * keeps two lists: items, which is displayed and rewritten by the filter, and filteredItems, a
 * full copy that the filter searches. Each bind restores the checkbox from the record's active
 * flag and attaches a HardwareCheckListener for that record.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Brilefen.PAYTVUSER_UshaCable.R;

import java.util.ArrayList;
import java.util.List;

import app.model.AccountRecord;

public class HardwareSelectAdapter extends RecyclerView.Adapter<HardwareSelectAdapter.HardwareSelectViewHolder> {

    public List<AccountRecord> items;
    /**
     * Copied once in the constructor, so filtering never loses rows. Rows added to items after
     * construction are not in this copy.
     */
    public List<AccountRecord> filteredItems;
    public final HardwareSelectListener listener;

    public HardwareSelectAdapter(List<AccountRecord> items, Context context, HardwareSelectListener listener) {
        this.items = items;
        filteredItems = new ArrayList<>(items);
        this.listener = listener;
    }

    @Override
    public HardwareSelectAdapter.HardwareSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardwarelistmultiselect_row_layout, parent, false);
        return new HardwareSelectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HardwareSelectViewHolder holder, int position) {
        AccountRecord item = items.get(position);
        // The listener is detached before setChecked so that a recycled holder's old listener does
        // not fire. Otherwise it would write this state onto the previously bound record and
        // trigger an STB selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.getActive());
        holder.nameView.setText(item.getAccountName());
        holder.stbView.setText(item.accountType);
        holder.endDateView.setText(item.accountNumber);
        holder.checkBox.setOnCheckedChangeListener(new HardwareCheckListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HardwareSelectViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView stbView;
        public TextView endDateView;
        public CheckBox checkBox;

        public HardwareSelectViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvname);
            stbView = itemView.findViewById(R.id.tvstb);
            endDateView = itemView.findViewById(R.id.tvenddate);
            checkBox = itemView.findViewById(R.id.checkBox_selected_hw);
        }
    }

    /**
     * Declares no methods. HardwareCheckListener casts the instance to HardwareCallback to reach
     * the screen.
     */
    public interface HardwareSelectListener {

    }
}
