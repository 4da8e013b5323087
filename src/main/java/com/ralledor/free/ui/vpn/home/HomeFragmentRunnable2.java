/*
 * Runnable holding one HomeFragment. onPowerButtonTouch attaches it as the end action of the
 * release animation, so it runs after ACTION_UP only.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentRunnable2 implements Runnable {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(78);
    }

    public HomeFragmentRunnable2(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void run();
}
