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
        MainActivity.$r8$lambda$L9u1RmJOVD_gRaaYLFGhDSAQgUQ(this.f$0);
    }
}
