/*
 * Runnable holding one HomeFragment. startTimeoutTimer installs it as the callback of the newest
 * TimeoutHelper.Task.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable31 implements Runnable {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(72);
    }

    public HomeFragmentRunnable31(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void run();
}
