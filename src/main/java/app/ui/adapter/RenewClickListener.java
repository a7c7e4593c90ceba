/*
 * Hands an expiry entry to the expiry screen when its renew button is tapped.
 */
package app.ui.adapter;

import android.view.View;

import app.expiry.listener.ExpiryClickListener;
import app.model.ExpiryEntry;

public class RenewClickListener implements View.OnClickListener {

    public final UpcomingExpiryAdapter adapter;
    public final ExpiryEntry item;

    public RenewClickListener(UpcomingExpiryAdapter adapter, ExpiryEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * UpcomingExpiryListener has no methods, so the listener must also be an ExpiryClickListener
     * or this cast throws.
     */
    @Override
    public void onClick(View v) {
        ((ExpiryClickListener) adapter.listener).onRenewClick(item);
    }
}
