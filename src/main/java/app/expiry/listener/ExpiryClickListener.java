/*
 * Listener for the expiry list's rows; it adds a renew action to the adapter's row listener and
 * receives that row's entry.
 */
package app.expiry.listener;

import app.model.ExpiryEntry;
import app.ui.adapter.UpcomingExpiryAdapter;

/**
 * The expiry list's listener: a row's Renew button hands its entry to onRenewClick.
 */
public interface ExpiryClickListener extends UpcomingExpiryAdapter.UpcomingExpiryListener {
    void onRenewClick(ExpiryEntry entry);
}
