package com.valtavo.free.ui.vpn;

/**
 * Runnable that forwards to one static entry point on the activity it holds.
 */
public final class MainActivity$$ExternalSyntheticLambda0 implements Runnable {
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda0(MainActivity mainActivity) {
        this.f$0 = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.lambdaShowHome(this.f$0);
    }
}
