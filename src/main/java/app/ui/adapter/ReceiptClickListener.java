/*
 * Forwards a tap on a receipt card to the receipt adapter's listener.
 */
package app.ui.adapter;

import android.view.View;

import app.model.ProfileRecord;

/**
 * Passes the tapped receipt to the adapter's listener.
 */
public class ReceiptClickListener implements View.OnClickListener {

    public final ReceiptAdapter adapter;
    public final ProfileRecord item;

    public ReceiptClickListener(ReceiptAdapter adapter, ProfileRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Reports the record captured at bind time. The adapter's listener must be non-null, or the
     * tap throws.
     */
    @Override
    public void onClick(View v) {
        adapter.listener.onReceiptSelected(item);
    }
}
