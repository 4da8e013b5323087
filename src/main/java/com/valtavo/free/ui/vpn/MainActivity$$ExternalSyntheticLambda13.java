package com.valtavo.free.ui.vpn;

import android.view.MenuItem;

/**
 * Menu click listener. The entry point decides the result, and true means no further handling of
 * the item.
 */
public final class MainActivity$$ExternalSyntheticLambda13 implements MenuItem.OnMenuItemClickListener {
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda13(MainActivity mainActivity) {
        this.f$0 = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MainActivity.lambdaOnShareItemClick(this.f$0, menuItem);
    }
}
