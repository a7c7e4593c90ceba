/*
 * On any package selection, it unchecks the basicSelectAll box on the fragment reached through the
 * handler's outer field, then asks that fragment to refresh its selected list; the selected
 * package itself is not read.
 */
package app.search.listener;

import app.model.PackageItem;
import app.ui.adapter.PackageAdapter.PackageSelectListener;

import com.Brilefen.PAYTVUSER.ui.managepackage.SearchFragment;

public class FirstCheckResetListener implements PackageSelectListener {
    private final SearchFragment.PackageListHandler owner;

    public FirstCheckResetListener(SearchFragment.PackageListHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onPackageSelected(PackageItem packageItem) {
        owner.outer.basicSelectAll.setChecked(false);
        owner.outer.refreshSelectedList();
    }
}
