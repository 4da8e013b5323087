/*
 * Runnable that captures a PingTask, a BannerHelper, a boxed Boolean result and an int delay at
 * construction, and on run forwards those three values unchanged to showResultWithAd.
 */
package com.valtavo.free.ui.vpn.home;

import com.valtavo.free.ads.BannerHelper;

public final class ResultWithAdRunnable implements Runnable {
    public final ConnectedFragment.PingTask fragment;
    public final BannerHelper helper;
    public final Boolean result;
    public final int delay;

    public ResultWithAdRunnable(ConnectedFragment.PingTask fragment,
                                BannerHelper helper, Boolean result, int delay) {
        this.fragment = fragment;
        this.helper = helper;
        this.result = result;
        this.delay = delay;
    }

    @Override
    public final void run() {
        this.fragment.showResultWithAd(this.helper, this.result, this.delay);
    }
}
