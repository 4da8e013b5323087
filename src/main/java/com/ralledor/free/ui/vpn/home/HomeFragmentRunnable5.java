/*
 * Runnable holding one HomeFragment. connectToServer posts it to the UI thread once the server
 * type is v2ray or custom.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable5 implements Runnable {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(112);
    }

    public HomeFragmentRunnable5(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void run();
}
