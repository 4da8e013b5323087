/*
 * Runnable holding one HomeFragment. Every path of tryNextServer posts it to the UI thread before
 * the failure message.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable33 implements Runnable {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(74);
    }

    public HomeFragmentRunnable33(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void run();
}
