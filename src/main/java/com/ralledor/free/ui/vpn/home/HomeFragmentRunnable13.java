/*
 * Runnable that keeps a single HomeFragment reference in a final field. Its run method is native
 * and has no Java body.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable13 implements Runnable {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(92);
    }

    public HomeFragmentRunnable13(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void run();
}
