package com.valtavo.free.ui.vpn;

/**
 * Runnable that forwards to a static entry point of the activity it captured.
 */
public final class MainActivity$$ExternalSyntheticLambda7 implements Runnable {
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda7(MainActivity mainActivity) {
        this.f$0 = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.lambdaShowFaq(this.f$0);
    }
}
