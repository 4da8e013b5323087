/*
 * Runnable holding a UserInfo activity reference for its native run(); UserInfo creates and posts
 * one from its offer menu handler.
 */
package com.ralledor.free.ui.vpn;

import np.dcc.protect.EntryPoint;

public final class OfferItemTask implements Runnable {

    public final UserInfo info;
    static {
        EntryPoint.stub(54);
    }

    public OfferItemTask(UserInfo info){
        this.info = info;
    }

    @Override
    public final native void run();

        }
