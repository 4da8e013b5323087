/*
 * Runnable that carries a StatusTask and a text string for its native run method.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class StatusTaskRunnable implements Runnable {
    public final StatusTask task;
    public final String text;

    static {
        EntryPoint.stub(120);
    }

    public StatusTaskRunnable(StatusTask task, String text) {
        super();
        this.task = task;
        this.text = text;
    }

    @Override
    public final native void run();
}
