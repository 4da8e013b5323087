/*
 * Wraps a single static MainActivity call in a Runnable; every run uses the activity given to the
 * constructor, unchanged.
 */
package com.valtavo.free.ui.vpn;

/**
 * Runnable that calls one static entry point with the captured activity.
 */
public final class ExcludedItemTask implements Runnable {
    public final MainActivity activity;

    public ExcludedItemTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.lambdaShowExcludedApps(this.activity);
    }
}
