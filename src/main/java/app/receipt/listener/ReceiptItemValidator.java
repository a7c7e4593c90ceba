/*
 * Receives a profile record when a receipt is selected in the receipt adapter and checks whether
 * its trimmed firstName is non-empty.
 */
package app.receipt.listener;

import app.model.ProfileRecord;
import app.ui.adapter.ReceiptAdapter.ReceiptListener;

public class ReceiptItemValidator implements ReceiptListener {
    public ReceiptItemValidator(ReceiptListResponseListener receiptListResponseListener) {

    }

    @Override
    public void onReceiptSelected(ProfileRecord profileRecord) {
        if(profileRecord.firstName.trim().length()>0){

        }
    }
}
