/*
 * Click listener bound to one HomeFragment through a final field. Its onClick is native, so what a
 * click does is not visible here.
 */
package com.ralledor.free.ui.vpn.home;

import android.view.View;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentClickListener14 implements View.OnClickListener {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(93);
    }

    public HomeFragmentClickListener14(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void onClick(View view);
}
