/*
 * A Runnable that does one thing on each run: it calls the static MainActivity method with its
 * stored activity.
 */
package com.valtavo.free.ui.vpn;

/**
 * Runnable that passes the captured activity to one static entry point.
 */
public final class ShareItemTask implements Runnable {
    public final MainActivity activity;

    public ShareItemTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.lambdaShareApp(this.activity);
    }
}
