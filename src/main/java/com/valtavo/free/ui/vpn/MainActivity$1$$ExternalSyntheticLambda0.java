package com.valtavo.free.ui.vpn;

import com.valtavo.free.ads.BannerHelper;

/**
 * Posted to the UI thread by the receiver. It keeps the receiver and helper so the ad step runs
 * later with those same instances.
 */
public final class MainActivity$1$$ExternalSyntheticLambda0 implements Runnable {
    public final MainActivity$1 f$0;
    public final BannerHelper f$1;

    public MainActivity$1$$ExternalSyntheticLambda0(MainActivity$1 receiver, BannerHelper bannerHelper) {
        this.f$0 = receiver;
        this.f$1 = bannerHelper;
    }

    @Override
    public final void run() {
        MainActivity$1.lambdaShowRewardAd(this.f$0, this.f$1);
    }
}
