/*
 * Runnable holding one HomeFragment. tryNextServer schedules it 2000 ms after a failure when no
 * exception occurred.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable35 implements Runnable {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(116);
    }

    public HomeFragmentRunnable35(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void run();
}
