/*
 * Touch listener holding one HomeFragment. Its onTouch is native, so whether it reaches
 * onPowerButtonTouch is not shown here.
 */
package com.ralledor.free.ui.vpn.home;

import android.view.MotionEvent;
import android.view.View;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentTouchListener16 implements View.OnTouchListener {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(95);
    }

    public HomeFragmentTouchListener16(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native boolean onTouch(View view, MotionEvent event);
}
