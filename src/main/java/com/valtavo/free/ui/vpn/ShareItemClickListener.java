/*
 * Routes a menu-item click to a static MainActivity method, passing along the activity stored when
 * the listener was created.
 */
package com.valtavo.free.ui.vpn;

import android.view.MenuItem;

/**
 * Menu click listener. The entry point decides the result, and true means no further handling of
 * the item.
 */
public final class ShareItemClickListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Assigned only in the constructor, so all clicks use this instance.
     */
    public final MainActivity activity;

    public ShareItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MainActivity.lambdaOnShareItemClick(this.activity, menuItem);
    }
}
