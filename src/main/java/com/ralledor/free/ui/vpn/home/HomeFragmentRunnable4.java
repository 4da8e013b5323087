/*
 * Runnable holding one HomeFragment. connectToServer posts it when neither the chosen index nor
 * index 0 has an address.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable4 implements Runnable {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(119);
    }

    public HomeFragmentRunnable4(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void run();
}
