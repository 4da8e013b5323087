package com.valtavo.free.ui.vpn;

/**
 * Runnable that passes the captured activity to one static entry point.
 */
public final class MainActivity$$ExternalSyntheticLambda9 implements Runnable {
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda9(MainActivity mainActivity) {
        this.f$0 = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.lambdaShareApp(this.f$0);
    }
}
