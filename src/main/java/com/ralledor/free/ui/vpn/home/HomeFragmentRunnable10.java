/*
 * Runnable that keeps a single HomeFragment reference in a final field. Its run method is native
 * and has no Java body.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable10 implements Runnable {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(81);
    }

    public HomeFragmentRunnable10(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void run();
}
