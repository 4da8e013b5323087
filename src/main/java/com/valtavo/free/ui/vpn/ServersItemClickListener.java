/*
 * Hands a menu-item click, with the activity captured at construction, to a static MainActivity
 * method and returns its boolean.
 */
package com.valtavo.free.ui.vpn;

import android.view.MenuItem;

/**
 * Menu click listener. It forwards the item and returns the entry point's boolean, where true
 * marks it handled.
 */
public final class ServersItemClickListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Final field set once, so one listener always serves the same activity.
     */
    public final MainActivity activity;

    public ServersItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MainActivity.lambdaOnServersItemClick(this.activity, menuItem);
    }
}
