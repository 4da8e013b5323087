/*
 * Routes a menu item click to a static MainActivity handler, passing the activity given at
 * construction; the handler's boolean tells Android whether the click was consumed.
 */
package com.valtavo.free.ui.vpn;

import android.view.MenuItem;

public final class PrivacyItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;

    public PrivacyItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MainActivity.lambdaOnPrivacyItemClick(this.activity, menuItem);
    }
}
