/*
 * Holds off a static MainActivity call until run, always using the activity captured at
 * construction; each run repeats the same call.
 */
package com.valtavo.free.ui.vpn;

/**
 * Runnable bound to one activity instance that forwards to a static entry point.
 */
public final class DnsItemTask implements Runnable {
    public final MainActivity activity;

    public DnsItemTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.lambdaShowDns(this.activity);
    }
}
