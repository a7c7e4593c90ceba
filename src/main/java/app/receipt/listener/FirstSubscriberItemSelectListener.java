/*
 * Responds to a selection in an adapter view by reading the chosen LabeledItem's value as a string
 * and its label; when nothing is selected, nothing happens.
 */
package app.receipt.listener;

import android.view.View;
import android.widget.AdapterView;

import app.storage.LabeledItem;

import com.Brilefen.PAYTVUSER.ui.receipt.SubscriberReceipt;

public class FirstSubscriberItemSelectListener implements AdapterView.OnItemSelectedListener{
    public FirstSubscriberItemSelectListener(SubscriberReceipt subscriberReceipt) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold LabeledItem entries, otherwise this cast throws
        // ClassCastException.
        LabeledItem item = (LabeledItem) parent.getItemAtPosition(position);
        String selectedId = String.valueOf(item.value);
        String selectedName = item.label;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
