/*
 * Connects the franchisee list adapter's listener interface to a callback owned by the
 * franchisee-change screen. The callback is fixed at construction because the field is final, and
 * it is public so it can be read directly.
 */
package app.franchisee;

import app.ui.adapter.FranchiseeAdapter;

import com.Brilefen.PAYTVUSER.ui.franchiseelist.ChangeFranchiseeActivity;

public class FranchiseeCallbackAdapter implements FranchiseeAdapter.FranchiseeListener {
    public final ChangeFranchiseeActivity.FranchiseeListCallback owner;

    public FranchiseeCallbackAdapter(ChangeFranchiseeActivity.FranchiseeListCallback owner) {
        this.owner = owner;
    }
}
