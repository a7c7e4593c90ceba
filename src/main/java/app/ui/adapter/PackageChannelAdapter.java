/*
 * Binds a list of package items to rows that show ID, price, name and a type badge chosen by the
 * item's packageType. The list is held by reference. Each bind picks the name format and badge
 * color from one of three type names, compared without regard to case.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Brilefen.PAYTVUSER_UshaCable.R;

import java.util.List;

import app.model.PackageItem;

/**
 * Lists selected packages and channels. A colored badge marks each one as basic, add-on or à la
 * carte, based on item.packageType.
 */
public class PackageChannelAdapter extends RecyclerView.Adapter<PackageChannelAdapter.PackageChannelViewHolder> {

    public List<PackageItem> items;

    public PackageChannelAdapter(List<PackageItem> items) {
        super();
        this.items = items;
    }

    @Override
    public PackageChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_pack_chan_list_row_layout, parent, false);
        return new PackageChannelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PackageChannelViewHolder holder, int position) {
        PackageItem item = items.get(position);
        // String.valueOf makes setText receive text, because a bare int would be read as a string
        // resource ID.
        holder.packageIdView.setText(String.valueOf(item.packageId));
        holder.priceView.setText(item.price);

        // Basic and add-on rows add the channel count to the name, so packageName "Gold" with
        // channelCount 120 shows "Gold (120)". À la carte rows show the name alone.
        if (item.packageType.equalsIgnoreCase("Basic")) {
            holder.nameView.setText(item.packageName + " (" + item.channelCount + ")");
            holder.typeView.setText("BASIC");
            holder.typeView.setBackgroundResource(R.drawable.border_back_green);
        } else if (item.packageType.equalsIgnoreCase("Addon")) {
            holder.nameView.setText(item.packageName + " (" + item.channelCount + ")");
            holder.typeView.setText("ADDON");
            holder.typeView.setBackgroundResource(R.drawable.border_back_orange);
        } else if (item.packageType.equalsIgnoreCase("Alacart")) {
            holder.nameView.setText(item.packageName);
            holder.typeView.setText("À LA CARTE");
            holder.typeView.setBackgroundResource(R.drawable.border_back_purpule);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PackageChannelViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each view is looked up once here and reused on every rebind of this holder.
         */
        public TextView packageIdView, nameView, typeView, priceView;

        public PackageChannelViewHolder(View itemView) {
            super(itemView);

            packageIdView = itemView.findViewById(R.id.tv_channnel_packageID);
            nameView = itemView.findViewById(R.id.tv_channnel_package_name);
            typeView = itemView.findViewById(R.id.tv_channel_package_type);
            priceView = itemView.findViewById(R.id.tv_channel_package_price);
        }
    }
}
