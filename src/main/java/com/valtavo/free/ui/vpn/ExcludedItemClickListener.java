/*
 * Routes a menu-item click to a static MainActivity method, together with the activity stored when
 * the listener was built.
 */
package com.valtavo.free.ui.vpn;

import android.view.MenuItem;

/**
 * Menu click listener. The entry point's boolean is returned unchanged, and true means the click
 * is consumed.
 */
public final class ExcludedItemClickListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Assigned only in the constructor, so one listener always serves the same activity instance.
     */
    public final MainActivity activity;

    public ExcludedItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MainActivity.lambdaOnExcludedItemClick(this.activity, menuItem);
    }
}
