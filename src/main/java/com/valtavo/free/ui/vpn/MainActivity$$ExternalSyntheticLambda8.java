package com.valtavo.free.ui.vpn;

/**
 * Runnable whose only work is calling a static entry point on the held activity.
 */
public final class MainActivity$$ExternalSyntheticLambda8 implements Runnable {
    public final MainActivity f$0;

    public MainActivity$$ExternalSyntheticLambda8(MainActivity mainActivity) {
        this.f$0 = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.lambdaOpenTermsOfService(this.f$0);
    }
}
