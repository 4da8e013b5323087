/*
 * Runnable holding one HomeFragment. tryNextServer posts it 2000 ms after a generic exception, and
 * its run is native.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable1 implements Runnable {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(91);
    }

    public HomeFragmentRunnable1(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void run();
}
