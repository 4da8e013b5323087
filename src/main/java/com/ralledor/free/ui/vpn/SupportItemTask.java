/*
 * Runnable holding a UserInfo activity reference for its native run(); UserInfo creates and posts
 * one from its support menu handler.
 */
package com.ralledor.free.ui.vpn;

import np.dcc.protect.EntryPoint;

public final class SupportItemTask implements Runnable {

    public final UserInfo info;
    static {
        EntryPoint.stub(59);
    }
    public SupportItemTask(UserInfo info){
        this.info = info;
    }

    @Override
    public final native void run();
}
