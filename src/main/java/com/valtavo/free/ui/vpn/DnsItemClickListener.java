/*
 * Turns a menu-item click into a static MainActivity call that gets both the activity captured at
 * construction and the clicked item.
 */
package com.valtavo.free.ui.vpn;

import android.view.MenuItem;

/**
 * Menu click listener. It returns whatever the entry point gives, and true ends processing of the
 * click.
 */
public final class DnsItemClickListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Set once in the constructor and passed to the entry point as it stands on every click.
     */
    public final MainActivity activity;

    public DnsItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MainActivity.lambdaOnDnsItemClick(this.activity, menuItem);
    }
}
