package com.valtavo.free.ui.vpn;

/**
 * Runnable that calls one static entry point with the captured activity.
 */
public final class MainActivity$$ExternalSyntheticLambda6 implements Runnable {
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda6(MainActivity mainActivity) {
        this.f$0 = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.lambdaShowExcludedApps(this.f$0);
    }
}
