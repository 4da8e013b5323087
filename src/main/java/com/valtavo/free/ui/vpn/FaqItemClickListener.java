/*
 * Sends a menu-item click to a static MainActivity method along with the activity held since
 * construction.
 */
package com.valtavo.free.ui.vpn;

import android.view.MenuItem;

/**
 * Menu click listener. It returns the entry point's result, where true stops further handling of
 * the click.
 */
public final class FaqItemClickListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Final and set once, so each click reaches the same activity instance.
     */
    public final MainActivity activity;

    public FaqItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MainActivity.lambdaOnFaqItemClick(this.activity, menuItem);
    }
}
