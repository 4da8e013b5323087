/*
 * Each run makes the same static MainActivity call with the activity received at construction.
 */
package com.valtavo.free.ui.vpn;

/**
 * Runnable that holds the activity and runs one static entry point on it.
 */
public final class ServersItemTask implements Runnable {
    public final MainActivity activity;

    public ServersItemTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.lambdaShowServers(this.activity);
    }
}
