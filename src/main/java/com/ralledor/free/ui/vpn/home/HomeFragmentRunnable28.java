/*
 * Runnable bound to one HomeFragment through a final field. Its run is native, so what it does is
 * not visible here.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable28 implements Runnable {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(76);
    }

    public HomeFragmentRunnable28(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void run();
}
