package com.valtavo.free.ui.vpn;

import android.view.MenuItem;

/**
 * Menu click listener. The entry point's boolean is returned unchanged, and true means the click
 * is consumed.
 */
public final class MainActivity$$ExternalSyntheticLambda10 implements MenuItem.OnMenuItemClickListener {
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda10(MainActivity mainActivity) {
        this.f$0 = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MainActivity.lambdaOnExcludedItemClick(this.f$0, menuItem);
    }
}
