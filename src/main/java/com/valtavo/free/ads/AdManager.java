/*
 * Loads, holds and shows AdMob ads for the app's placements: connect, disconnect and exit
 * interstitials, rewarded and rewarded-interstitial ads, a home and a disconnect native ad, and
 * banners. Ads live in static fields shared by every instance. A load callback fills a field, and
 * the interstitial and rewarded-interstitial dismissed callbacks clear it, record a timestamp and
 * ask for the next ad. Each interstitial, rewarded, banner and native loader first passes
 * canShowAd, which combines per-placement ServerConfig2 settings with the open_counts value and
 * the last-shown times that saveTimestamp keeps in the "timers" preferences. Interstitial show
 * calls that find no ad ready retry once after a delay, and the disconnect show path always ends
 * either in showing the ad or in broadcasting "connectionState" so the disconnect can finish.
 */
package com.valtavo.free.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.toonvpn.fast2023.R;
import com.valtavo.free.util.AppOpenManager;
import com.valtavo.free.util.DelayedTasks;
import com.valtavo.free.util.ServerConfig2;
import com.valtavo.free.util.VpnServiceChecker;

public final class AdManager {

    /**
     * Set only by the Context constructor from show_when_connected in the "app_pref" preferences,
     * default false; when true, canShowAd refuses every placement while
     * VpnServiceChecker.isServiceRunning reports false.
     */
    private boolean showWhenConnected = false;
    /**
     * Static slots shared by all AdManager instances: an onAdLoaded callback fills one and its
     * dismissed callback sets it back to null, so null means no ad is ready and the load methods
     * use it to skip a second request. destroyAll clears only the connect and disconnect slots.
     */
    public static InterstitialAd connectInterstitial, disconnectInterstitial, backupInterstitial, exitInterstitial;
    /**
     * Filled by loadRewardedAd's callback and shown straight away; set back to null on load
     * failure or dismissal.
     */
    static RewardedAd rewardedAd;
    /**
     * Held between loadRewardedInterstitial and showRewardedInterstitial; null until a load
     * succeeds and again after a failure or dismissal.
     */
    static RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * The ad shown in the disconnect placeholder. loadDisconnectNativeAd replaces it, and the
     * video end callback set in inflateDisconnectNativeAd destroys and clears it.
     */
    static NativeAd nativeAd;
    /**
     * Assigned a new AdView by each loadBanner call that gets past its checks; destroyAll calls
     * destroy on it.
     */
    static AdView bannerAd;
    /**
     * homeNativeAd is the ad the home screen inflates; only replaceHomeNativeAd, fed by the loader
     * built in loadNativeAd, assigns it.
     */
    private static NativeAd homeNativeAd, secondaryNativeAd;
    /**
     * smartConnectBanner is created by loadSmartConnectBanner and cleared by
     * destroySmartConnectBanner.
     */
    private static AdView smartConnectBanner, spareBannerAd;
    /**
     * Kept from the last loadNativeAd call so refreshHomeNativeAd can tell whether a load was
     * started and whether it is still running; destroyAll sets it to null.
     */
    private static AdLoader nativeAdLoader;
    // The disconnect_arg of the disconnect that shows the interstitial; its dismissed callback
    // sends this one on.
    private static int shownDisconnectArg;

    /**
     * Only the Context constructor assigns this. Settings are read through ServerConfig2's static
     * methods, so a null here does not stop the lookups.
     */
    private ServerConfig2 adConfig;

    /**
     * Leaves adConfig null and showWhenConnected false, so canShowAd applies no VPN check for
     * instances made this way.
     */
    public AdManager() {
    }

    /**
     * show_when_connected is read once here, so a later change to the preference only reaches
     * AdManager instances created afterwards.
     */
    public AdManager(Context ctx) {
        adConfig = new ServerConfig2();
        showWhenConnected = ctx.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getBoolean("show_when_connected", false);
    }

    /**
     * Returns the configured ad unit id for a placement key, or null when the lookup throws.
     * loadBanner and loadSmartConnectBanner stop on null; the interstitial, rewarded and native
     * loaders pass the value straight to the SDK.
     */
    private String loadAdUnitId(String key) {
        try {
            return ServerConfig2.getNestedString("admob", key, "id");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Nulling the field after destroy makes a second call a no-op and keeps destroyAll from
     * destroying the same banner again.
     */
    public static void destroySmartConnectBanner() {
        if (smartConnectBanner == null) {
            return;
        }
        smartConnectBanner.destroy();
        smartConnectBanner = null;
    }

    /**
     * Shows the held connect ad at once when adEnabled is set; with an ad held but adEnabled false
     * nothing happens. With no ad held, one check runs 2000 ms later through
     * showConnectInterstitialIfOpen, with no further retry if the ad still has not arrived. new
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one, such as the main thread; otherwise the constructor throws and the catch only logs.
     */
    public static void showConnectInterstitial(Activity activity) {
        try {
            if (connectInterstitial != null) {
                if (AppOpenManager.adEnabled) connectInterstitial.show(activity);
            } else {
                new Handler().postDelayed(() -> showConnectInterstitialIfOpen(activity), 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every path that does not end in disconnectInterstitial.show(activity) must broadcast
     * "connectionState" with type -150 and the caller's disconnect_arg, so the receiver can finish
     * the disconnect. When the ad is used, the dismissed callback registered in
     * loadDisconnectInterstitial sends that broadcast instead.
     */
    public static void showDisconnectInterstitial(Activity activity, int disconnect_arg) {
        try {
            if (disconnectInterstitial != null) {
                if (AppOpenManager.adEnabled) {
                    // Recorded before show so the dismissed callback forwards this call's argument
                    // rather than the one captured when the ad was loaded.
                    shownDisconnectArg = disconnect_arg;
                    disconnectInterstitial.show(activity);
                } else {
                    Intent finishIntent = new Intent("connectionState");
                    finishIntent.putExtra("type", -150);
                    finishIntent.putExtra("disconnect_arg", disconnect_arg);
                    LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(finishIntent);
                }
            } else {
                // showDisconnectAdOrNotify either shows the ad or sends the broadcast, so waiting
                // 1000 ms still keeps the rule stated above.
                new Handler().postDelayed(() -> showDisconnectAdOrNotify(activity, disconnect_arg), 1000);
            }
        } catch (Exception e) {
            // Any exception, including one from show or from creating the Handler, still sends the
            // finish broadcast so the disconnect is not left waiting.
            Intent finishIntent = new Intent("connectionState");
            finishIntent.putExtra("type", -150);
            finishIntent.putExtra("disconnect_arg", disconnect_arg);
            LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(finishIntent);
            e.printStackTrace();
        }
    }

    /**
     * Storing the time under the placement's key ("rewardInAd" or "reward_ad") restarts the
     * cooldown that canShowAd enforces for that placement.
     */
    private void onRewardEarned(Activity activity, RewardItem rewardItem, String key) {
        Toast.makeText(activity.getApplicationContext(), "Up to 48 hours, you will enjoy unlimited speed and no restrictions!", Toast.LENGTH_SHORT).show();
        saveTimestamp(key, activity.getApplicationContext());
    }

    /**
     * If the home ad is already held it is inflated now; otherwise showHomeNativeAd gets one late
     * check, handed to DelayedRunnable with 3000, and inflates only if the ad has arrived by then.
     */
    private void scheduleHomeNativeAd(Context ctx, View view) {
        if (ctx == null) {
            return;
        }
        if (homeNativeAd != null) {
            inflateHomeNativeAd(view, ctx);
            return;
        }
        new DelayedTasks.DelayedRunnable(() -> showHomeNativeAd(ctx, view), 3000);
    }

    /**
     * Must run on the UI thread; loadSmartConnectBanner posts it with runOnUiThread. The load
     * request is made before the banner is attached.
     */
    private static void addBannerToLayout(View view) {
        smartConnectBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        smartConnectBanner.loadAd(new AdRequest.Builder().build());
        // A View can have only one parent and addView throws IllegalStateException otherwise, so
        // the banner is first detached from any earlier container before going into the Ads
        // layout.
        if (smartConnectBanner.getParent() != null) {
            ((ViewGroup) smartConnectBanner.getParent()).removeView(smartConnectBanner);
        }
        ((LinearLayout) view.findViewById(R.id.Ads)).addView(smartConnectBanner);
    }

    /**
     * Builds the disconnect native ad view from nativeAd and puts it into the place_holder frame.
     * Both the success path and the catch end with the progress bar hidden and the confirm button
     * enabled, so the dialog can always be confirmed. If nativeAd is null, for example after its
     * video ended, the getMediaContent call throws and the catch takes over.
     */
    private void inflateDisconnectNativeAd(ProgressBar progressBar, View view, Context ctx) {
        try {
            // Shown while the view is built; both exit paths hide it again.
            progressBar.setVisibility(View.VISIBLE);
            LayoutInflater inflater =
                    (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            FrameLayout frameLayout = view.findViewById(R.id.place_holder);
            NativeAdView adView = (NativeAdView)
                    inflater.inflate(R.layout.ad_disconnect_native, null);
            MediaView mediaView = adView.findViewById(R.id.ad_media_disconnect);
            // Images keep their aspect ratio through adjustViewBounds and only get a maximum
            // height; any other child, such as a video view, gets exactly that height.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {

                    final float scale = ctx.getResources().getDisplayMetrics().density;
                    // 175 dp converted to pixels and rounded: at density 2.0 this is (int)(350 +
                    // 0.5) = 350 px, at density 1.5 it is (int)(262.5 + 0.5) = 263 px.
                    int pixelsHeight = (int) (175 * scale + 0.5f);
                    if (child instanceof ImageView) {
                        ImageView imageView = ((ImageView) child);
                        imageView.setAdjustViewBounds(true);
                        imageView.setMaxHeight(pixelsHeight);
                    } else {
                        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                        layoutParams.height = pixelsHeight;
                        child.setLayoutParams(layoutParams);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline_disconnect));
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_disconnect));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon_disconnect));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser_disconnect));
            ((TextView) adView.getHeadlineView()).setText(AdManager.nativeAd.getHeadline());
            // Missing optional assets hide their view: call to action and advertiser become
            // INVISIBLE and keep their space, while a missing icon becomes GONE.
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(AdManager.nativeAd.getCallToAction());
            }
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(AdManager.nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
            mediaView.setVisibility(View.VISIBLE);
            // Called after every asset view is registered and filled, the order the Google Mobile
            // Ads native API expects.
            adView.setNativeAd(nativeAd);
            VideoController vc = AdManager.nativeAd.getMediaContent().getVideoController();
            // Only for video ads: when playback ends the shared ad is destroyed and cleared, so a
            // later inflate of the disconnect view falls into the catch until
            // loadDisconnectNativeAd supplies a new ad.
            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        if (AdManager.nativeAd == null) return;
                        AdManager.nativeAd.destroy();
                        AdManager.nativeAd = null;
                        super.onVideoEnd();
                    }
                });
            }
            // removeAllViews keeps a single ad view in the placeholder when a newly arrived ad
            // rebuilds it.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            // Records this display time, restarting the disconnect_native cooldown that canShowAd
            // checks before the next request.
            saveTimestamp("disconnect_native", ctx);
            progressBar.setVisibility(View.GONE);
            Button confirm = view.findViewById(R.id.disconnect_confirm);
            confirm.setEnabled(true);
            confirm.setActivated(true);
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            Button confirm = view.findViewById(R.id.disconnect_confirm);
            confirm.setEnabled(true);
            confirm.setActivated(true);
        }
    }

    /**
     * When fromUserInfo is set, the new ad gets destroy() and is not kept. Otherwise the previous
     * shared ad gets destroy() before it is overwritten, so each replaced ad receives that call
     * once.
     */
    private void loadDisconnectNativeAd(ProgressBar progressBar, View view, Context ctx, NativeAd ad) {
        if (AppOpenManager.fromUserInfo) {
            ad.destroy();
            return;
        }
        if (AdManager.nativeAd != null) {
            AdManager.nativeAd.destroy();
        }
        AdManager.nativeAd = ad;
        // Runs for each delivered ad, so the view is rebuilt with the new ad as soon as it
        // arrives, even after the immediate inflate in startDisconnectCountdown.
        inflateDisconnectNativeAd(progressBar, view, ctx);
    }

    /**
     * When fromUserInfo is set, the new ad gets destroy() and is not kept. Otherwise the previous
     * home ad gets destroy() before being replaced.
     */
    private static void replaceHomeNativeAd(NativeAd ad) {
        if (AppOpenManager.fromUserInfo) {
            ad.destroy();
            return;
        }
        if (AdManager.homeNativeAd != null) {
            AdManager.homeNativeAd.destroy();
        }
        // Only stores the ad; it appears on screen at the next inflateHomeNativeAd, reached
        // through refreshHomeNativeAd or its delayed retries.
        AdManager.homeNativeAd = ad;
    }

    /**
     * Writes the current time in whole seconds under the key in the "timers" preferences, the unit
     * canShowAd subtracts from. That file also holds open_counts, so a placement key must not be
     * open_counts. apply() updates the in-memory values at once and writes to disk in the
     * background; failures are only logged.
     */
    static void saveTimestamp(String key, Context ctx) {
        try {
            long now = System.currentTimeMillis() / 1000;
            SharedPreferences sharedpreferences = ctx.getSharedPreferences("timers", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putLong(key, now);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three outcomes: an ad held with adEnabled set is shown now; an ad held with adEnabled false
     * gets one re-check after 2500 ms; no ad held gets one re-check after 3500 ms. Each re-check
     * shows only if both conditions hold by then and does not retry again.
     */
    public static void showExitInterstitial(Activity activity) {
        try {
            if (exitInterstitial != null) {
                if (AppOpenManager.adEnabled) {
                    exitInterstitial.show(activity);
                    return;
                } else {
                    new Handler().postDelayed(() -> showExitInterstitialIfOpen(activity), 2500);
                }
            } else {
                new Handler().postDelayed(() -> showExitInterstitialIfVisible(activity), 3500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delayed second half of showDisconnectInterstitial. It does not wait again: an ad that is
     * still missing, or adEnabled being false, leads straight to the finish broadcast.
     */
    private static void showDisconnectAdOrNotify(Activity activity, int disconnect_arg) {
        try {
            if (disconnectInterstitial != null && AppOpenManager.adEnabled) {
                shownDisconnectArg = disconnect_arg;
                disconnectInterstitial.show(activity);
            } else {
                Intent finishIntent = new Intent("connectionState");
                finishIntent.putExtra("type", -150);
                finishIntent.putExtra("disconnect_arg", disconnect_arg);
                LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(finishIntent);
            }
        } catch (Exception e) {
            Intent finishIntent = new Intent("connectionState");
            finishIntent.putExtra("type", -150);
            finishIntent.putExtra("disconnect_arg", disconnect_arg);
            LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(finishIntent);
            e.printStackTrace();
        }
    }

    /**
     * Last step of the delayed home-ad chain; if the ad is still missing nothing is shown and
     * nothing is rescheduled.
     */
    private void showHomeNativeAd(Context ctx, View view) {
        if (ctx == null) {
            return;
        }
        if (homeNativeAd != null) {
            inflateHomeNativeAd(view, ctx);
        }
    }

    /**
     * Decides whether a placement may be requested, checking in this order: the placement's status
     * flag, the VPN requirement when showWhenConnected is set, the even_odd parity of open_counts,
     * the after threshold, and the time cooldown. Any exception makes the answer false.
     */
    private boolean canShowAd(String key, Context ctx) {
        try {
            int after, time;
            SharedPreferences sharedpreferences = ctx.getSharedPreferences("timers", Context.MODE_PRIVATE);
            if (!ServerConfig2.getNestedBoolean("admob", key, "status")) {
                return false;
            }
            if (showWhenConnected) {
                if (!VpnServiceChecker.isServiceRunning(ctx)) {
                    return false;
                }
            }
            int open_counts = sharedpreferences.getInt("open_counts", 0);
            String even_odd = ServerConfig2.getNestedString("admob", key, "even_odd");
            // even_odd values other than even or odd, in any letter case, skip the parity check.
            // Example: open_counts 3 passes with "odd" and fails with "even".
            if (even_odd.equalsIgnoreCase("even")) {
                if (open_counts % 2 != 0) {
                    return false;
                }
            } else if (even_odd.equalsIgnoreCase("odd")) {
                if (open_counts % 2 == 0) {
                    return false;
                }
            }
            // Blocks until open_counts reaches after: with after 2, counts 0 and 1 fail and 2
            // onward pass.
            if (open_counts < (after = ServerConfig2.getNestedInt("admob", key, "after"))) {
                return false;
            }
            time = ServerConfig2.getNestedInt("admob", key, "time");
            // A stored time of 0 means never shown and a time setting of 0 means no cooldown;
            // either returns true. Example: time 300, last shown at 1000, now 1200 gives 200 <
            // 300, so false; at now 1300 the difference is 300 and it passes.
            Long last_shown = sharedpreferences.getLong(key, 0);
            if (last_shown != 0 && time != 0) {
                long now = System.currentTimeMillis() / 1000;
                return (now - last_shown >= time);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same layout binding as inflateDisconnectNativeAd but for the home ad and the
     * fl_adplaceholder frame, with no try/catch; only the call in refreshHomeNativeAd is wrapped.
     * The ad is not destroyed when its video ends, so the same homeNativeAd can be inflated again
     * on each refresh.
     */
    private void inflateHomeNativeAd(View view, Context ctx) {
        if (homeNativeAd == null) {
            return;
        }
        if (ctx == null) {
            return;
        }
        LayoutInflater inflater;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout frameLayout = view.findViewById(R.id.fl_adplaceholder);
        NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.ad_home_native, null);
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                final float scale = ctx.getResources().getDisplayMetrics().density;
                int pixelsHeight = (int) (175 * scale + 0.5f);
                if (child instanceof ImageView) {
                    ImageView imageView = ((ImageView) child);
                    imageView.setAdjustViewBounds(true);
                    imageView.setMaxHeight(pixelsHeight);
                } else {
                    ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                    layoutParams.height = pixelsHeight;
                    child.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(AdManager.homeNativeAd.getHeadline());
        adView.getMediaView().setMediaContent(AdManager.homeNativeAd.getMediaContent());
        if (homeNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(AdManager.homeNativeAd.getCallToAction());
        }
        if (homeNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(homeNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (homeNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(AdManager.homeNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(homeNativeAd);
        VideoController vc = AdManager.homeNativeAd.getMediaContent().getVideoController();
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
        // Replaces whatever the frame held, so repeated refreshes show one ad view rather than a
        // stack of them.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        // Records the display time, restarting the native cooldown that loadNativeAd checks
        // through canShowAd.
        saveTimestamp("native", ctx);
    }

    /**
     * Middle step of the delayed chain started by refreshHomeNativeAd: inflates now if the ad has
     * arrived, otherwise hands over to scheduleHomeNativeAd with 1500. With delays of 1500, 1500
     * and 3000, the last check comes about 6000 ms after the refresh.
     */
    private void scheduleHomeNativeAdRetry(View view, Context ctx) {
        if (homeNativeAd != null) {
            inflateHomeNativeAd(view, ctx);
            return;
        }
        new DelayedTasks.DelayedRunnable(() -> scheduleHomeNativeAd(ctx, view), 1500);
    }

    /**
     * Both the ad and adEnabled are read again when the runnable runs, because a load or a change
     * of adEnabled may have happened during the wait.
     */
    private static void showExitInterstitialIfOpen(Activity activity) {
        if (exitInterstitial != null && AppOpenManager.adEnabled) {
            exitInterstitial.show(activity);
        }
    }

    /**
     * Used by the no-ad-held branch of showExitInterstitial; its body matches
     * showExitInterstitialIfOpen.
     */
    private static void showExitInterstitialIfVisible(Activity activity) {
        if (exitInterstitial != null && AppOpenManager.adEnabled) {
            exitInterstitial.show(activity);
        }
    }

    /**
     * Delayed re-check for showConnectInterstitial's no-ad branch.
     */
    private static void showConnectInterstitialIfOpen(Activity activity) {
        if (connectInterstitial != null && AppOpenManager.adEnabled) {
            connectInterstitial.show(activity);
        }
    }

    /**
     * Does nothing until loadNativeAd has created nativeAdLoader. When nativeAdLoader.isLoading() returns
     * true, a delayed retry is scheduled in addition to the immediate inflation below.
     */
    public final void refreshHomeNativeAd(Activity activity, View view) {
        Context ctx = activity.getApplicationContext();
        try {
            if (activity.getApplicationContext() == null) {
                return;
            }
            // Returns before loadNativeAd has run or after destroyAll cleared the loader.
            if (nativeAdLoader == null) {
                return;
            }
            // While a load is running, the delayed chain is started and the current homeNativeAd,
            // if any, is still inflated now; the chain inflates once more at whichever step finds
            // an ad held.
            if (nativeAdLoader.isLoading()) {
                if (ctx == null) {
                    return;
                }
                new DelayedTasks.DelayedRunnable(() -> scheduleHomeNativeAdRetry(view, ctx), 1500);
            }
            if (homeNativeAd == null) {
                return;
            }
            inflateHomeNativeAd(view, ctx);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the confirm button first; the timer's onFinish, the catch below and both paths of
     * inflateDisconnectNativeAd turn it back on.
     */
    public final void startDisconnectCountdown(View view, Context ctx) {
        ProgressBar progressBar = view.findViewById(R.id.progressBar3);
        final Button confirm = view.findViewById(R.id.disconnect_confirm);
        confirm.setActivated(false);
        confirm.setEnabled(false);
        try {
            // skip counts seconds: skip 5 gives CountDownTimer(5000, 1000), which ticks about once
            // a second and calls onFinish after about five seconds; skip 0 finishes at once.
            int skip = ServerConfig2.getNestedInt("admob", "disconnect_native", "skip");
            final int[] counter = {skip};
            new CountDownTimer(skip * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    try {
                        counter[0]--;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs on the thread that started the timer, the UI thread in normal use, which is
                // what allows touching the views here.
                public void onFinish() {
                    try {
                        confirm.setEnabled(true);
                        confirm.setActivated(true);
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        confirm.setEnabled(true);
                        confirm.setActivated(true);
                        progressBar.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }.start();
            // This status flag is read here and again inside canShowAd, so both reads must be true
            // for a request.
            boolean disconnect_native = ServerConfig2.getNestedBoolean("admob", "disconnect_native", "status");
            String id = loadAdUnitId("disconnect_native");
            // A new ad is requested when the placement allows it and inflated when it arrives; the
            // ad already held is inflated at once.
            if (disconnect_native && canShowAd("disconnect_native", ctx)) {
                new AdLoader.Builder(ctx, id).forNativeAd(ad -> loadDisconnectNativeAd(progressBar, view, ctx, ad)).build().loadAd(new AdRequest.Builder().build());
            }
            // Inflates whatever nativeAd holds now, which may be an ad kept from an earlier
            // request; with none, the catch in that method re-enables the button.
            inflateDisconnectNativeAd(progressBar, view, ctx);
        } catch (Exception e) {
            confirm.setEnabled(true);
            confirm.setActivated(true);
            progressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as the attach is posted to the UI thread, not when the ad loads; false
     * when the placement is off, the id is null or setup throws. Only the status flag is consulted
     * here, not canShowAd.
     */
    public final boolean loadSmartConnectBanner(Activity activity, Context ctx, View view) {
        try {
            if (!ServerConfig2.getNestedBoolean("admob", "smart_connect_banner", "status")) {
                return false;
            }
            String id = loadAdUnitId("smart_connect_banner");
            if (id == null) {
                return false;
            }
            smartConnectBanner = new AdView(ctx);
            smartConnectBanner.setAdUnitId(id);
            // MEDIUM_RECTANGLE is the 300x250 dp size.
            smartConnectBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
            Runnable adRunnable = () -> {
                addBannerToLayout(view);
            };
            activity.runOnUiThread(adRunnable);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false when an ad is already held or canShowAd refuses, true once a request is sent;
     * the outcome arrives later in the callback. A failed load leaves the slot null with no retry,
     * so the next call tries again.
     */
    public final boolean loadConnectInterstitial(Context ctx) {
        try {
            if (connectInterstitial != null) {
                return false;
            }
            if (!canShowAd("connect_time", ctx)) {
                return false;
            }
            String id = loadAdUnitId("connect_time");
            InterstitialAd.load(ctx, id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    connectInterstitial = ad;
                    connectInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Dismissal clears the slot, records the time and reloads. apply()
                            // makes the new timestamp visible at once, so the reload's canShowAd
                            // sees a zero-second gap and refuses whenever time is non-zero; with
                            // time 300 the next ad is requested only by a call made at least 300
                            // seconds later.
                            connectInterstitial = null;
                            saveTimestamp("connect_time", ctx);
                            loadConnectInterstitial(ctx);
                        }

                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the other interstitial loaders, this returns true when an ad is already held. The
     * dismissed callback sends the disconnect_arg of the disconnect that showed the ad.
     */
    public final boolean loadDisconnectInterstitial(Context ctx, int disconnect_arg) {
        try {
            if (disconnectInterstitial != null) {
                return true;
            }
            if (!canShowAd("disconnect", ctx)) {
                return false;
            }
            String id = loadAdUnitId("disconnect");
            InterstitialAd.load(ctx, id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    disconnectInterstitial = ad;
                    disconnectInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            disconnectInterstitial = null;
                            saveTimestamp("disconnect", ctx);
                            // As in loadConnectInterstitial, the fresh timestamp makes this reload
                            // refuse when the disconnect time setting is non-zero; the broadcast
                            // below is sent either way.
                            loadDisconnectInterstitial(ctx, disconnect_arg);
                            Intent finishIntent = new Intent("connectionState");
                            finishIntent.putExtra("type", -150);
                            finishIntent.putExtra("disconnect_arg", shownDisconnectArg);
                            LocalBroadcastManager.getInstance(ctx).sendBroadcast(finishIntent);
                        }

                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();

                        }
                    });
                }
            });
            return true;
        } catch (Exception e) {
            // A failure while setting up the load also sends the finish broadcast, so a caller
            // waiting on it still gets it.
            Intent finishIntent = new Intent("connectionState");
            finishIntent.putExtra("type", -150);
            finishIntent.putExtra("disconnect_arg", disconnect_arg);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(finishIntent);
        }
        return false;
    }

    /**
     * Destroys the held native ads and banners and drops the loader, the config object and the
     * connect and disconnect interstitials. exitInterstitial and the rewarded slots are left as
     * they are, and the native and banner fields keep their references after destroy. An exception
     * in one step skips every later step.
     */
    public final void destroyAll() {
        try {
            if (homeNativeAd != null) homeNativeAd.destroy();
            if (secondaryNativeAd != null) secondaryNativeAd.destroy();
            if (nativeAd != null) nativeAd.destroy();
            if (bannerAd != null) {
                bannerAd.destroy();
            }
            if (smartConnectBanner != null) {
                smartConnectBanner.destroy();
            }
            if (spareBannerAd != null) {
                spareBannerAd.destroy();
            }
            nativeAdLoader = null;
            adConfig = null;
            connectInterstitial = disconnectInterstitial = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadConnectInterstitial for the exit_connect_time placement: false when an ad
     * is held or canShowAd refuses, and the dismissed callback clears, timestamps and reloads.
     */
    public final boolean loadExitInterstitial(Context ctx) {
        try {
            if (exitInterstitial != null) {
                return false;
            }
            if (!canShowAd("exit_connect_time", ctx)) {
                return false;
            }
            String id = loadAdUnitId("exit_connect_time");
            InterstitialAd.load(ctx, id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    exitInterstitial = ad;
                    exitInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            exitInterstitial = null;
                            saveTimestamp("exit_connect_time", ctx);
                            loadExitInterstitial(ctx);
                        }

                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * No-op when nothing is loaded. Earning the reward calls onRewardEarned with rewardInAd, and
     * the dismissed callback writes the same key again, so the cooldown counts from the later of
     * the two writes.
     */
    public final void showRewardedInterstitial(Activity activity) {
        try {
            if (rewardedInterstitialAd == null) {
                return;
            }
            rewardedInterstitialAd.show(activity, rewardItem -> onRewardEarned(activity, rewardItem, "rewardInAd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true without sending a request when an ad is already held. The dismissed callback
     * clears the slot, starts the cooldown and reloads.
     */
    public final boolean loadRewardedInterstitial(Context context) {
        // canShowAd runs before the held check, so during a cooldown this returns false even when
        // an ad is already loaded.
        try {
            if (!canShowAd("rewardInAd", context)) {
                return false;
            }
            String id = loadAdUnitId("rewardInAd");
            if (rewardedInterstitialAd == null) {
                RewardedInterstitialAd.load(context, id, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        rewardedInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        rewardedInterstitialAd = ad;

                        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdImpression() {
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                rewardedInterstitialAd = null;
                                saveTimestamp("rewardInAd", context);
                                loadRewardedInterstitial(context);
                            }
                        });
                    }
                });
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * There is no try/catch here, so config or load errors propagate. Once canShowAd passes, this
     * always returns true. The activity is captured and passed to rewardedAd.show when the load
     * completes.
     */
    public final boolean loadRewardedAd(Activity activity) {
        // Unlike the other loaders, the ad is shown as soon as it loads. Dismissal only clears the
        // slot; the reward_ad cooldown starts only when the reward is earned, through
        // onRewardEarned.
        Context context = activity.getApplicationContext();

        if (!canShowAd("reward_ad", context)) {
            return false;
        }

        String id = loadAdUnitId("reward_ad");

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(activity.getApplicationContext(), id, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("OK", adError.toString());
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        rewardedAd = null;
                    }
                });
                if (rewardedAd != null) {
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            onRewardEarned(activity, rewardItem, "reward_ad");
                        }
                    });
                } else {
                    Log.d("v2ray", "The rewarded ad wasn't ready yet.");
                }
                Log.d("OK", "Ad was loaded.");
            }
        });
        return true;
    }

    /**
     * Each call that passes canShowAd and finds an id creates a new AdView and starts loading it,
     * returning true before the result is known. The banner is not placed in any layout here, and
     * this class never writes a banner timestamp.
     */
    public final boolean loadBanner(Context ctx) {
        try {
            if (!canShowAd("banner", ctx)) {
                return false;
            }
            String id = loadAdUnitId("banner");
            if (id == null) {
                return false;
            }
            bannerAd = new AdView(ctx);
            bannerAd.setAdUnitId(id);
            // BANNER is the standard 320x50 dp size.
            bannerAd.setAdSize(AdSize.BANNER);
            bannerAd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            bannerAd.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

            });
            bannerAd.loadAd(new AdRequest.Builder().build());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a loader whose delivered ads go to replaceHomeNativeAd, with video muted at start,
     * and stores it in nativeAdLoader so refreshHomeNativeAd can check isLoading; each call
     * replaces the stored loader. Returns true once the request is sent and false if any setup
     * step throws.
     */
    public final boolean loadNativeAd(Context ctx) {
        try {
            if (!canShowAd("native", ctx)) {
                return false;
            }
            String id = loadAdUnitId("native");
            AdLoader.Builder builder = new AdLoader.Builder(ctx, id);
            builder.forNativeAd(ad -> replaceHomeNativeAd(ad));
            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            videoOptionsBuilder.setStartMuted(true);
            VideoOptions videoOptions = videoOptionsBuilder.build();
            NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
            optionsBuilder.setVideoOptions(videoOptions);
            optionsBuilder.setAdChoicesPlacement(0);
            NativeAdOptions adOptions = optionsBuilder.build();
            builder.withNativeAdOptions(adOptions);
            nativeAdLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            }).build();
            nativeAdLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
