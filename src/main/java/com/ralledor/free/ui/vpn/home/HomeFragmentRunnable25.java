/*
 * Runnable holding one HomeFragment. showConnectionError posts it to the UI thread right after the
 * error dialog is shown.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable25 implements Runnable {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(65);
    }

    public HomeFragmentRunnable25(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void run();
}
