/*
 * Closes a dialog when its button is clicked. Only when the status given at construction equals
 * "success", ignoring case, does it also reset the outer form and navigate to the dashboard
 * destination.
 */
package app.search.listener;

import android.content.DialogInterface;

import androidx.navigation.Navigation;

import com.Brilefen.PAYTVUSER.ui.managepackage.SearchFragment;
import com.Brilefen.PAYTVUSER_UshaCable.R;

public class PrimaryDialogDismissListener implements DialogInterface.OnClickListener{
    private final SearchFragment.PrimaryResultHandler owner;
    private final String status;
    public PrimaryDialogDismissListener(SearchFragment.PrimaryResultHandler owner, String status) {
        this.owner = owner;
        this.status = status;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissal happens for every status, so any other status just closes the dialog; status
        // must be non-null.
        dialog.dismiss();
        if (status.equalsIgnoreCase("success")) {
            owner.outer.resetForm();
            Navigation.findNavController(owner.outer.rootView).navigate(R.id.action_global_dashboard, null);
        }
    }
}
