/*
 * Shows upcoming subscription expiries as cards with labeled customer, box and pack details, plus
 * renew and call actions. Each bind fills every label from the entry and picks a badge from the
 * entry type. It also attaches a RenewClickListener and a CallClickListener, which both keep this
 * adapter and the entry. Renew reaches the screen through listener, while call uses context to
 * start the call.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Brilefen.PAYTVUSER_UshaCable.R;

import java.util.List;

import app.model.ExpiryEntry;

public class UpcomingExpiryAdapter extends RecyclerView.Adapter<UpcomingExpiryAdapter.UpcomingExpiryViewHolder> {

    public List<ExpiryEntry> items;
    /**
     * CallClickListener uses this to start the call activity, so it must be able to start
     * activities while the list is shown.
     */
    public Context context;
    /**
     * Has no methods of its own. RenewClickListener casts it to ExpiryClickListener to deliver
     * renew taps.
     */
    public final UpcomingExpiryListener listener;

    public UpcomingExpiryAdapter(List<ExpiryEntry> items, Context context, UpcomingExpiryListener listener) {
        super();
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public UpcomingExpiryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_expiry_row_layout, parent, false);
        return new UpcomingExpiryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UpcomingExpiryViewHolder holder, int position) {
        ExpiryEntry item = items.get(position);
        // Each line is a fixed label plus the raw value, so stb "12345" gives "STB: 12345". A null
        // value shows as "null".
        holder.nameView.setText(new StringBuilder("Name: ").append(item.name).toString());
        holder.stbView.setText(new StringBuilder("STB: ").append(item.stb).toString());
        holder.endDateView.setText(new StringBuilder("EndDt: ").append(item.endDate).toString());
        holder.packNameView.setText(new StringBuilder("Pack: ").append(item.packName).toString());
        holder.customerNoView.setText(new StringBuilder("Cust.No: ").append(item.customerNo).toString());
        holder.mobileView.setText(new StringBuilder("Mobile: ").append(item.getMobile()).toString());
        holder.vcView.setText(new StringBuilder("VC: ").append(item.vc).toString());

        // Type matching ignores case. "package" gets a green PACKAGE badge and "channel" a purple
        // À LA CARTE badge. Any other type leaves the badge as the recycled holder last set it.
        if (item.getType().equalsIgnoreCase("Package")) {
            holder.packTypeView.setText("PACKAGE");
            holder.packTypeView.setBackgroundResource(R.drawable.border_back_green);
        } else if (item.getType().equalsIgnoreCase("Channel")) {
            holder.packTypeView.setText("À LA CARTE");
            holder.packTypeView.setBackgroundResource(R.drawable.border_back_purpule);
        }

        // New listeners are attached on each bind, so a recycled holder always acts on the entry
        // it currently shows.
        holder.renewButton.setOnClickListener(new RenewClickListener(UpcomingExpiryAdapter.this, item));
        holder.callButton.setOnClickListener(new CallClickListener(UpcomingExpiryAdapter.this, item));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class UpcomingExpiryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView stbView;
        public TextView endDateView;
        public TextView packNameView;
        public TextView packTypeView;
        public TextView customerNoView;
        public TextView mobileView;
        public TextView vcView;
        /**
         * Plain TextViews that act as the renew and call buttons through their click listeners.
         */
        public TextView renewButton;
        public TextView callButton;

        public UpcomingExpiryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvname);
            stbView = itemView.findViewById(R.id.tvstb);
            endDateView = itemView.findViewById(R.id.tvenddate);
            packNameView = itemView.findViewById(R.id.tvpackname);
            packTypeView = itemView.findViewById(R.id.tvpacktype);
            customerNoView = itemView.findViewById(R.id.tvcustomerno);
            mobileView = itemView.findViewById(R.id.tvmobile);
            vcView = itemView.findViewById(R.id.tvvc);
            renewButton = itemView.findViewById(R.id.btnrenew);
            callButton = itemView.findViewById(R.id.btncall);
        }
    }

    public interface UpcomingExpiryListener {

    }

}
