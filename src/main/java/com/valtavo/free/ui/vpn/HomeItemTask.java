/*
 * A Runnable that repeats the same static MainActivity call on each run, using the activity it
 * received when it was built.
 */
package com.valtavo.free.ui.vpn;

/**
 * Runnable that forwards to one static entry point on the activity it holds.
 */
public final class HomeItemTask implements Runnable {
    public final MainActivity activity;

    public HomeItemTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.lambdaShowHome(this.activity);
    }
}
