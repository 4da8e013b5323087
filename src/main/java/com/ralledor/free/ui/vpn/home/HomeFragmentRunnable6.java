/*
 * Runnable carrying a HomeFragment and a NavEvent. The custom path of connectToServer schedules it
 * 1000 ms after V2RayServiceManager starts.
 */
package com.ralledor.free.ui.vpn.home;

import com.ralledor.free.ads.NavEvent;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable6 implements Runnable {
    public final NavEvent navEvent;
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(113);
    }

    public HomeFragmentRunnable6(HomeFragment fragment, NavEvent navEvent) {
        super();
        this.fragment = fragment;
        this.navEvent = navEvent;
    }

    @Override
    public final native void run();
}
