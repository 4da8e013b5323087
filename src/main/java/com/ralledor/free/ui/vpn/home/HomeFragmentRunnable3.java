/*
 * Runnable carrying a HomeFragment and a NavEvent. postConnectionEvent posts it to the activity's
 * UI thread, so its native run executes there.
 */
package com.ralledor.free.ui.vpn.home;

import com.ralledor.free.ads.NavEvent;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable3 implements Runnable {
    public final NavEvent navEvent;
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(118);
    }

    public HomeFragmentRunnable3(HomeFragment fragment, NavEvent navEvent) {
        super();
        this.fragment = fragment;
        this.navEvent = navEvent;
    }

    @Override
    public final native void run();
}
