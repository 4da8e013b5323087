/*
 * Runnable holding a UserInfo activity reference for its native run(); UserInfo creates and posts
 * one from its more menu handler.
 */
package com.ralledor.free.ui.vpn;

import np.dcc.protect.EntryPoint;

public final class MoreItemTask implements Runnable {

    public final UserInfo info;
    static {
        EntryPoint.stub(52);
    }

    public MoreItemTask(UserInfo info) {
        this.info = info;
    }

    @Override
    public final native void run();
}
