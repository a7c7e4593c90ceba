/*
 * Lists receipts, each stored in a ProfileRecord, as tappable cards. Binding maps record fields to
 * three labeled lines. Each card gets a ReceiptClickListener that hands its record to the listener
 * given at construction.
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

import app.model.ProfileRecord;

public class ReceiptAdapter extends RecyclerView.Adapter<ReceiptAdapter.ReceiptViewHolder> {

    public List<ProfileRecord> items;
    public final ReceiptListener listener;

    public ReceiptAdapter(List<ProfileRecord> items, Context context, ReceiptListener listener) {
        super();
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ReceiptAdapter.ReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.receiptlist_row_layout, parent, false);
        return new ReceiptViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReceiptAdapter.ReceiptViewHolder holder, int position) {
        ProfileRecord item = items.get(position);
        // The voucher number is read from lastName, so lastName "V101" shows "VoucherNo:V101".
        holder.voucherNoView.setText(new StringBuilder("VoucherNo:").append(item.lastName).toString());
        // The name line joins address and mobile, so address "A" and mobile "123" give "A(123)".
        holder.nameView.setText(item.address + "(" + item.mobile + ")");
        // Amount comes from city and pay date from zip, with two spaces between them. City "500"
        // gives "Amount:500  PayDate:" followed by zip.
        holder.amountDateView.setText(new StringBuilder("Amount:").append(item.city)
                .append("  PayDate:").append(item.zip).toString());

        holder.cardView.setOnClickListener(new ReceiptClickListener(ReceiptAdapter.this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ReceiptViewHolder extends RecyclerView.ViewHolder {

        public TextView voucherNoView;
        public TextView nameView;
        public TextView amountDateView;
        public CardView cardView;

        public ReceiptViewHolder(View itemView) {
            super(itemView);
            voucherNoView = itemView.findViewById(R.id.receiptlist_voucherno);
            nameView = itemView.findViewById(R.id.receiptlist_name);
            amountDateView = itemView.findViewById(R.id.receiptlist_amount_date);
            cardView = itemView.findViewById(R.id.receiptlist_row_cardview);
        }
    }

    /**
     * Implemented by the hosting screen to receive the tapped record. ReceiptClickListener calls
     * it on every card tap.
     */
    public interface ReceiptListener {
        void onReceiptSelected(ProfileRecord profileRecord);
    }
}
