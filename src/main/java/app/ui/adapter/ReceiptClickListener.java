package app.ui.adapter;

import android.view.View;

import app.model.ProfileRecord;
import app.receipt.listener.ReceiptItemValidator;

/**
 * Passes the tapped receipt to the adapter's listener. That listener must be a
 * ReceiptItemValidator, or the cast throws ClassCastException.
 */
public class ReceiptClickListener implements View.OnClickListener {

    public final ReceiptAdapter adapter;
    public final ProfileRecord item;

    public ReceiptClickListener(ReceiptAdapter adapter, ProfileRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((ReceiptItemValidator) adapter.listener).onReceiptSelected(item);
    }
}
