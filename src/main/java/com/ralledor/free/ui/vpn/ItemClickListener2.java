/*
 * Menu click listener that keeps a UserInfo activity in a final field; onMenuItemClick is native,
 * and its boolean result tells Android whether the click was consumed.
 */
package com.ralledor.free.ui.vpn;

import android.view.MenuItem;

import np.dcc.protect.EntryPoint;

public final class ItemClickListener2 implements MenuItem.OnMenuItemClickListener {
    public final UserInfo info;
    static {
        EntryPoint.stub(60);
    }

    public ItemClickListener2(UserInfo info) {
        this.info = info;
    }

    @Override
    public final native boolean onMenuItemClick(MenuItem item);
}
