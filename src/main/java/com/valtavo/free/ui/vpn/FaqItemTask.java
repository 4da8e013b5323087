/*
 * Stores one activity and, whenever run is called, hands it to the same static MainActivity
 * method; nothing else happens.
 */
package com.valtavo.free.ui.vpn;

/**
 * Runnable that forwards to a static entry point of the activity it captured.
 */
public final class FaqItemTask implements Runnable {
    public final MainActivity activity;

    public FaqItemTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.lambdaShowFaq(this.activity);
    }
}
