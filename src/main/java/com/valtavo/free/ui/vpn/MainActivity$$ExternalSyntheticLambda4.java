package com.valtavo.free.ui.vpn;

/**
 * Runnable that holds the activity and runs one static entry point on it.
 */
public final class MainActivity$$ExternalSyntheticLambda4 implements Runnable {
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda4(MainActivity mainActivity) {
        this.f$0 = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.lambdaShowServers(this.f$0);
    }
}
