/*
 * Runnable that captures a PingTask, a BannerHelper, a boxed Boolean result and an int delay at
 * construction, so it can be queued and later hand all three values unchanged to
 * showResultAfterLoad.
 */
package com.valtavo.free.ui.vpn.home;

import com.valtavo.free.ads.BannerHelper;

public final class ResultAfterLoadRunnable implements Runnable {
    public final ConnectedFragment.PingTask fragment;
    public final BannerHelper helper;
    public final Boolean result;
    /**
     * Passed through untouched; its unit and effect are decided by showResultAfterLoad.
     */
    public final int delay;

    public ResultAfterLoadRunnable(ConnectedFragment.PingTask fragment,
                                   BannerHelper helper,
                                   Boolean result,
                                   int delay) {
        this.fragment = fragment;
        this.helper = helper;
        this.result = result;
        this.delay = delay;
    }

    @Override
    public final void run() {
        this.fragment.showResultAfterLoad(this.helper, this.result, this.delay);
    }
}
