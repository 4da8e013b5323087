/*
 * Runnable that carries a StatusStatsTask together with the text string its native run method
 * works with.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class StatusStatsTaskRunnable implements Runnable {
    public final StatusStatsTask task;
    public final String text;

    static {
        EntryPoint.stub(126);
    }

    public StatusStatsTaskRunnable(StatusStatsTask task, String text) {
        super();
        this.task = task;
        this.text = text;
    }

    @Override
    public final native void run();
}
