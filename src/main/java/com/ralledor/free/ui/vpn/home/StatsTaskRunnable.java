/*
 * Runnable that keeps a reference to one StatsTask for its native run method.
 */
package com.ralledor.free.ui.vpn.home;

import np.dcc.protect.EntryPoint;

public final class StatsTaskRunnable implements Runnable {
    public final StatsTask task;

    static {
        EntryPoint.stub(122);
    }

    public StatsTaskRunnable(StatsTask task) {
        super();
        this.task = task;
    }

    @Override
    public final native void run();
}
