package com.valtavo.free.ui.vpn;

/**
 * Runnable bound to one activity instance that forwards to a static entry point.
 */
public final class MainActivity$$ExternalSyntheticLambda5 implements Runnable {
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda5(MainActivity mainActivity) {
        this.f$0 = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.lambdaShowDns(this.f$0);
    }
}
