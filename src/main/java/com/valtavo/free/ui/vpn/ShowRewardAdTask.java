/*
 * Carries a receiver and helper from the broadcast thread to the UI thread. When run, it calls the
 * receiver's static bridge with both.
 */
package com.valtavo.free.ui.vpn;

import com.valtavo.free.ads.BannerHelper;

/**
 * Posted to the UI thread by the receiver. It keeps the receiver and helper so the ad step runs
 * later with those same instances.
 */
public final class ShowRewardAdTask implements Runnable {
    public final RewardReceiver receiver;
    public final BannerHelper helper;

    public ShowRewardAdTask(RewardReceiver receiver, BannerHelper bannerHelper) {
        this.receiver = receiver;
        this.helper = bannerHelper;
    }

    @Override
    public final void run() {
        RewardReceiver.lambdaShowRewardAd(this.receiver, this.helper);
    }
}
