/*
 * Runnable that captures a PingTask, a BannerHelper and a boxed Boolean result when created and,
 * once run, passes the helper and result unchanged, including a null result, to showResultAfterAd.
 */
package com.valtavo.free.ui.vpn.home;

import com.valtavo.free.ads.BannerHelper;

public final class ResultAfterAdRunnable implements Runnable {
    public final ConnectedFragment.PingTask fragment;
    public final BannerHelper helper;
    public final Boolean result;

    public ResultAfterAdRunnable(ConnectedFragment.PingTask fragment,
                                 BannerHelper helper, Boolean result) {
        this.fragment = fragment;
        this.helper = helper;
        this.result = result;
    }

    @Override
    public final void run() {
        this.fragment.showResultAfterAd(this.helper, this.result);
    }
}
