/*
 * Dials the mobile number of one upcoming-expiry entry when its call button is tapped, starting
 * the call through the owning adapter's context.
 */
package app.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.ExpiryEntry;

public class CallClickListener implements View.OnClickListener {

    public final UpcomingExpiryAdapter adapter;
    public final ExpiryEntry item;

    public CallClickListener(UpcomingExpiryAdapter adapter, ExpiryEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(new StringBuilder("tel:").append(item.mobile).toString()));
        adapter.context.startActivity(intent);
    }
}
