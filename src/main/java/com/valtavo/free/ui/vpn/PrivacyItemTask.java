/*
 * Defers a call to a static MainActivity method: run() passes the activity held since
 * construction, on whichever thread runs it.
 */
package com.valtavo.free.ui.vpn;

public final class PrivacyItemTask implements Runnable {
    public final MainActivity activity;

    public PrivacyItemTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.lambdaOpenTermsOfService(this.activity);
    }
}
