/*
 * Runnable holding a HomeFragment and a text string. tryNextServer posts it with the failure
 * message that is shown while the next server is tried.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable34 implements Runnable {
    public final HomeFragment fragment;
    public final String text;

    static {
        EntryPoint.stub(75);
    }

    public HomeFragmentRunnable34(HomeFragment fragment, String text) {
        super();
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final native void run();
}
