/*
 * For a show_reward broadcast, this posts a ShowRewardAdTask to the main activity's UI thread.
 * That task comes back through the static bridge into showRewardAd, which asks AdManager to show a
 * rewarded interstitial on the activity that MainActivity holds.
 */
package com.valtavo.free.ui.vpn;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtavo.free.ads.AdManager;
import com.valtavo.free.ads.BannerHelper;
import com.valtavo.free.util.ServerConfig2;

/**
 * Reacts only to intents whose "type" extra equals show_reward, ignoring case.
 */
final class RewardReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;

    /**
     * Static bridge that lets ShowRewardAdTask, a separate class, reach the private showRewardAd.
     */
    public static void lambdaShowRewardAd(RewardReceiver receiver, BannerHelper bannerHelper) {
        receiver.showRewardAd(bannerHelper);
    }

    RewardReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // A missing "type" extra yields null here. The resulting exception is caught below and
            // only printed.
            if (intent.getStringExtra("type").equalsIgnoreCase("show_reward")) {
                BannerHelper h = new BannerHelper(new ServerConfig2());
                // The ad is posted rather than shown here, so it runs on the UI thread and not on
                // the thread that delivered the broadcast.
                this.mainActivity.runOnUiThread(new ShowRewardAdTask(this, h));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRewardAd(BannerHelper bannerHelper) {
        // This runs on the UI thread outside the try block, so the activity field must be set by
        // then.
        Activity page = this.mainActivity.activity;
        // AdManager is built with the application context, while the ad itself is shown on the
        // activity.
        new AdManager(page.getApplicationContext()).showRewardedInterstitial(page);
    }
}
