package com.valtavo.free.ui.vpn;

import android.view.MenuItem;

/**
 * Menu click listener. The result is passed straight through, and true reports the item click as
 * handled.
 */
public final class MainActivity$$ExternalSyntheticLambda12 implements MenuItem.OnMenuItemClickListener {
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda12(MainActivity mainActivity) {
        this.f$0 = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MainActivity.lambdaOnPrivacyItemClick(this.f$0, menuItem);
    }
}
