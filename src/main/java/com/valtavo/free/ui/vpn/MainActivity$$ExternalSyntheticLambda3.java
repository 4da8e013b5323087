package com.valtavo.free.ui.vpn;

import android.view.MenuItem;

/**
 * Menu click listener. It returns whatever the entry point gives, and true ends processing of the
 * click.
 */
public final class MainActivity$$ExternalSyntheticLambda3 implements MenuItem.OnMenuItemClickListener {
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda3(MainActivity mainActivity) {
        this.f$0 = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MainActivity.lambdaOnDnsItemClick(this.f$0, menuItem);
    }
}
