/*
 * Connects a menu-item click to a static MainActivity method, passing the activity fixed at
 * construction and the clicked item.
 */
package com.valtavo.free.ui.vpn;

import android.view.MenuItem;

/**
 * Menu click listener. The entry point's boolean is returned as is, and true marks the click as
 * handled.
 */
public final class HomeItemClickListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Assigned in the constructor only; every click on this listener uses that instance.
     */
    public final MainActivity activity;

    public HomeItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MainActivity.lambdaOnHomeItemClick(this.activity, menuItem);
    }
}
