/*
 * Click listener holding a single HomeFragment reference in a final field. Its onClick is native
 * and has no Java body.
 */
package com.ralledor.free.ui.vpn.home;

import android.view.View;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentClickListener19 implements View.OnClickListener {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(90);
    }

    public HomeFragmentClickListener19(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void onClick(View view);
}
