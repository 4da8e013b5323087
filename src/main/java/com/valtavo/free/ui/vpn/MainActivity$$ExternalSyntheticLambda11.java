package com.valtavo.free.ui.vpn;

import android.view.MenuItem;

/**
 * Menu click listener. It returns the entry point's result, where true stops further handling of
 * the click.
 */
public final class MainActivity$$ExternalSyntheticLambda11 implements MenuItem.OnMenuItemClickListener {
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda11(MainActivity mainActivity) {
        this.f$0 = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MainActivity.lambdaOnFaqItemClick(this.f$0, menuItem);
    }
}
