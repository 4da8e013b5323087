/*
 * Runnable holding one HomeFragment. tryNextServer schedules it 2000 ms after a failure that
 * raised a NullPointerException.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable36 implements Runnable {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(117);
    }

    public HomeFragmentRunnable36(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void run();
}
