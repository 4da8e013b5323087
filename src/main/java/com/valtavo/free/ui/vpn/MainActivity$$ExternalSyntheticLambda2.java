package com.valtavo.free.ui.vpn;

import android.view.MenuItem;

/**
 * Menu click listener. It forwards the item and returns the entry point's boolean, where true
 * marks it handled.
 */
public final class MainActivity$$ExternalSyntheticLambda2 implements MenuItem.OnMenuItemClickListener {
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda2(MainActivity mainActivity) {
        this.f$0 = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MainActivity.lambdaOnServersItemClick(this.f$0, menuItem);
    }
}
