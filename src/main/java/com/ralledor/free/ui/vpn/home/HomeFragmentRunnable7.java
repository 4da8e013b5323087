/*
 * Runnable holding one HomeFragment. The custom path of connectToServer schedules it after the
 * AppConfig connect_delay value.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable7 implements Runnable {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(114);
    }

    public HomeFragmentRunnable7(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void run();
}
