/*
 * Runnable holding a UserInfo activity reference for its native run(); UserInfo creates and posts
 * one from its info menu handler.
 */
package com.ralledor.free.ui.vpn;

import np.dcc.protect.EntryPoint;

public final class InfoItemTask implements Runnable {

    public final UserInfo info;
    static {
        EntryPoint.stub(48);
    }

    public InfoItemTask(UserInfo info){
        this.info = info;
    }

   @Override
    public final native void run() ;

}
