/*
 * Runnable that keeps the UserInfo activity it is built with; UserInfo posts it with
 * runOnUiThread, and run() is implemented natively.
 */
package com.ralledor.free.ui.vpn;

import np.dcc.protect.EntryPoint;

public final class HomeItemTask implements Runnable {

    public final UserInfo info;
    static {
        EntryPoint.stub(55);
    }

    public HomeItemTask(UserInfo info){
        this.info = info;

    }

    @Override
    public final native void run();
}
