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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.g_2;
import com.google.android.gms.ads.h.c_2;
import com.google.android.gms.ads.k;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.u;
import com.google.android.gms.ads.v;
import com.toonvpn.fast2023.R;
import com.valtavo.free.util.AppOpenManager;
import com.valtavo.free.util.DelayedTasks;
import com.valtavo.free.util.ServerConfig;
import com.valtavo.free.util.VpnServiceChecker;

public final class AdManager {

    /**
     * When true, canShowAd refuses every placement unless the VPN service is running. It is read
     * once, in the Context constructor, and stays false with the no-arg constructor.
     */
    private boolean showWhenConnected = false;
    /**
     * These are static, so every AdManager instance shares one ad per slot. Null means nothing is
     * loaded; callbacks reset a slot to null so the next load call can fill it again.
     */
    public static com.google.android.gms.ads.e.a_2 connectInterstitial, disconnectInterstitial, backupInterstitial, exitInterstitial;
    static com.google.android.gms.ads.h.b_2 rewardedAd;
    static com.google.android.gms.ads.i.a_2 rewardedInterstitialAd;
    static com.google.android.gms.ads.nativead.a_2 nativeAd;
    static AdView bannerAd;
    private static com.google.android.gms.ads.nativead.a_2 homeNativeAd, secondaryNativeAd;
    private static AdView smartConnectBanner, spareBannerAd;
    private static e_2 nativeAdLoader;

    /**
     * Only the Context constructor assigns this. Settings are read through ServerConfig's static
     * methods, so a null here does not stop the lookups.
     */
    private ServerConfig adConfig;

    public AdManager() {
    }

    /**
     * Reads "show_when_connected" from the "app_pref" preferences, defaulting to false when the
     * key is absent.
     */
    public AdManager(Context ctx) {
        adConfig = new ServerConfig();
        showWhenConnected = ctx.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getBoolean("show_when_connected", false);
    }

    /**
     * Returns null when the "admob" entry or its "id" cannot be read. Only the banner loaders
     * check for null; the other loaders pass the value on as is.
     */
    private String loadAdUnitId(String key) {
        try {
            return ServerConfig.getNestedString("admob", key, "id");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void destroySmartConnectBanner() {
        if (smartConnectBanner == null) {
            return;
        }
        smartConnectBanner.b();
        smartConnectBanner = null;
    }

    /**
     * If the ad is not loaded yet, this checks exactly once more after 2000 ms. If it is loaded
     * but full-screen ads are blocked, nothing happens and no retry is scheduled.
     */
    public static void showConnectInterstitial(Activity activity) {
        try {
            if (connectInterstitial != null) {
                if (AppOpenManager.canShowFullScreenAds) connectInterstitial.a(activity);
            } else {
                new Handler().postDelayed(() -> showConnectInterstitialIfOpen(activity), 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every path that does not end in disconnectInterstitial.a(activity) must broadcast
     * "connectionState" with type -150 and the caller's disconnect_arg, so the receiver can finish
     * the disconnect. When the ad is used, the b() callback registered in
     * loadDisconnectInterstitial sends that broadcast instead.
     */
    public static void showDisconnectInterstitial(Activity activity, int disconnect_arg) {
        try {
            if (disconnectInterstitial != null) {
                if (AppOpenManager.canShowFullScreenAds) {
                    disconnectInterstitial.a(activity);
                } else {
                    Intent finishIntent = new Intent("connectionState");
                    finishIntent.putExtra("type", -150);
                    finishIntent.putExtra("disconnect_arg", disconnect_arg);
                    LocalBroadcastManager.a(activity.getApplicationContext()).a(finishIntent);
                }
            } else {
                // Waits 1000 ms once. showDisconnectAdOrNotify broadcasts the finish intent if the
                // ad is still missing at that point.
                new Handler().postDelayed(() -> showDisconnectAdOrNotify(activity, disconnect_arg), 1000);
            }
        } catch (Exception e) {
            Intent finishIntent = new Intent("connectionState");
            finishIntent.putExtra("type", -150);
            finishIntent.putExtra("disconnect_arg", disconnect_arg);
            LocalBroadcastManager.a(activity.getApplicationContext()).a(finishIntent);
            e.printStackTrace();
        }
    }

    /**
     * Storing the time under "rewardInAd" restarts the cooldown that canShowAd enforces for the
     * rewarded interstitial.
     */
    private void onRewardEarned(Activity activity, com.google.android.gms.ads.h.a_2 rewardItem) {
        Toast.makeText(activity.getApplicationContext(), "Up to 48 hours, you will enjoy unlimited speed and no restrictions!", Toast.LENGTH_SHORT).show();
        saveTimestamp("rewardInAd", activity.getApplicationContext());
    }

    /**
     * Inflates at once when an ad is already held. Otherwise it checks once more after 3000 ms;
     * showHomeNativeAd does not reschedule.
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
     * Requires smartConnectBanner to be non-null and must run on the UI thread, which is why the
     * caller posts it through runOnUiThread. The view must contain a LinearLayout with id Ads.
     */
    private static void addBannerToLayout(View view) {
        smartConnectBanner.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        smartConnectBanner.a(new f_2.a_2().a());
        // A View can only have one parent, and addView throws IllegalStateException for a child
        // that is still attached elsewhere, so the banner is detached first.
        if (smartConnectBanner.getParent() != null) {
            ((ViewGroup) smartConnectBanner.getParent()).removeView(smartConnectBanner);
        }
        ((LinearLayout) view.findViewById(R.id.Ads)).addView(smartConnectBanner);
    }

    /**
     * Reads the shared nativeAd. Any exception, including one from a null nativeAd, lands in the
     * catch block, which hides the progress bar and re-enables confirm, so the dialog never stays
     * locked.
     */
    private void inflateDisconnectNativeAd(ProgressBar step2, View view, Context ctx) {
        try {
            step2.setVisibility(View.VISIBLE);
            LayoutInflater inflater =
                    (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            FrameLayout frameLayout = view.findViewById(R.id.place_holder);
            com.google.android.gms.ads.nativead.NativeAdView adView = (com.google.android.gms.ads.nativead.NativeAdView)
                    inflater.inflate(R.layout.ad_disconnect_native, null);
            MediaView mediaView = adView.findViewById(R.id.ad_media_disconnect);
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {

                    // Converts 175 dp to pixels, rounding to the nearest whole pixel. At density
                    // 2.0 that is 175 * 2 + 0.5 = 350.5, giving 350; at density 1.5 it is 263.
                    final float scale = ctx.getResources().getDisplayMetrics().density;
                    int pixelsHeight = (int) (175 * scale + 0.5f);
                    // Images keep their aspect ratio up to that height. Any other child gets
                    // exactly that height.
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
            // getMediaView returns the view registered just above, so setMediaView has to come
            // first.
            adView.getMediaView().setMediaContent(nativeAd.a());
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_disconnect));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon_disconnect));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser_disconnect));
            ((TextView) adView.getHeadlineView()).setText(AdManager.nativeAd.f());
            // INVISIBLE keeps the button's space so the layout does not shift. The icon below uses
            // GONE and collapses instead.
            if (nativeAd.e() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(AdManager.nativeAd.e());
            }
            if (nativeAd.c() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.c().a());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.d() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(AdManager.nativeAd.d());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
            mediaView.setVisibility(View.VISIBLE);
            // All asset views are registered before this call.
            adView.setNativeAd(nativeAd);
            u vc = AdManager.nativeAd.a().a();
            if (vc.a()) {
                vc.a(new u.a_2() {
                    @Override
                    public void a() {
                        // The null check makes a late or repeated call a no-op once the shared ad
                        // has already been cleared or replaced.
                        if (AdManager.nativeAd == null) return;
                        AdManager.nativeAd.g();
                        AdManager.nativeAd = null;
                        super.a();
                    }
                });
            }
            // Clearing first keeps exactly one ad view in the placeholder across repeated
            // inflations.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            // The timestamp is written only when inflation got this far. A failure skips it, so
            // the cooldown does not start.
            saveTimestamp("disconnect_native", ctx);
            step2.setVisibility(View.GONE);
            Button confirm = view.findViewById(R.id.disconnect_confirm);
            confirm.setEnabled(true);
            confirm.setActivated(true);
        } catch (Exception e) {
            step2.setVisibility(View.GONE);
            ImageButton confirm = view.findViewById(R.id.disconnect_confirm);
            confirm.setEnabled(true);
            confirm.setActivated(true);
        }
    }

    /**
     * The previous shared ad gets g() before it is overwritten, so each replaced ad receives that
     * call once.
     */
    private void loadDisconnectNativeAd(ProgressBar step2, View view, Context ctx, com.google.android.gms.ads.nativead.a_2 na) {
        if (AppOpenManager.discardNativeAds) {
            na.g();
        }
        if (AdManager.nativeAd != null) {
            AdManager.nativeAd.g();
        }
        AdManager.nativeAd = na;
        inflateDisconnectNativeAd(step2, view, ctx);
    }

    /**
     * When discardNativeAds is set, the new ad gets g() and is not kept. Otherwise the previous
     * home ad gets g() before being replaced.
     */
    private static void replaceHomeNativeAd(com.google.android.gms.ads.nativead.a_2 ah) {
        if (AppOpenManager.discardNativeAds) {
            ah.g();
            return;
        }
        if (AdManager.homeNativeAd != null) {
            AdManager.homeNativeAd.g();
        }
        AdManager.homeNativeAd = ah;
    }

    /**
     * Stores whole seconds since the epoch in "timers", the same unit canShowAd compares against.
     * apply() writes in the background, so a read right after may still see the old value.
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
     * A loaded but blocked ad is checked again after 2500 ms. An ad that is not loaded is checked
     * after 3500 ms. Each path retries only once.
     */
    public static void showExitInterstitial(Activity activity) {
        try {
            if (exitInterstitial != null) {
                if (AppOpenManager.canShowFullScreenAds) {
                    exitInterstitial.a(activity);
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

    private static void showDisconnectAdOrNotify(Activity activity, int disconnect_arg) {
        try {
            if (disconnectInterstitial != null) {
                if (AppOpenManager.canShowFullScreenAds) {
                    disconnectInterstitial.a(activity);
                }
            } else {
                Intent finishIntent = new Intent("connectionState");
                finishIntent.putExtra("type", -150);
                finishIntent.putExtra("disconnect_arg", disconnect_arg);
                LocalBroadcastManager.a(activity.getApplicationContext()).a(finishIntent);
            }
        } catch (Exception e) {
            Intent finishIntent = new Intent("connectionState");
            finishIntent.putExtra("type", -150);
            finishIntent.putExtra("disconnect_arg", disconnect_arg);
            LocalBroadcastManager.a(activity.getApplicationContext()).a(finishIntent);
            e.printStackTrace();
        }
    }

    /**
     * Runs as the single delayed retry and does not schedule another.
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
     * Checks run in order: the "status" flag, then the VPN requirement, then the open_counts
     * parity, then the "after" threshold, then the "time" cooldown in seconds. Any exception, such
     * as a missing key or a null "even_odd", returns false.
     */
    private boolean canShowAd(String key, Context ctx) {
        try {
            int after, time;
            SharedPreferences sharedpreferences = ctx.getSharedPreferences("timers", Context.MODE_PRIVATE);
            if (!ServerConfig.getNestedBoolean("admob", key, "status")) {
                return false;
            }
            if (showWhenConnected) {
                new VpnServiceChecker();
                if (!VpnServiceChecker.isServiceRunning(ctx)) {
                    return false;
                }
            }
            int open_counts = sharedpreferences.getInt("open_counts", 0);
            String even_odd = ServerConfig.getNestedString("admob", key, "even_odd");
            // Any value other than "even" or "odd" means no parity rule. Example: open_counts = 3
            // fails "even" and passes "odd".
            if (even_odd.equalsIgnoreCase("even")) {
                if (open_counts % 2 != 0) {
                    return false;
                }
            } else if (even_odd.equalsIgnoreCase("odd")) {
                if (open_counts % 2 == 0) {
                    return false;
                }
            }
            // Example: with after = 2, open_counts = 1 is refused and 2 is allowed.
            if (open_counts < (after = ServerConfig.getNestedInt("admob", key, "after"))) {
                return false;
            }
            time = ServerConfig.getNestedInt("admob", key, "time");
            Long last_shown = sharedpreferences.getLong(key, 0);
            // A placement never shown (0) or a zero "time" is always allowed. Example: time = 60
            // and last_shown = 1000 gives false at now = 1059 and true at 1060.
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
     * Does nothing without a held home ad or a Context. The view must contain fl_adplaceholder.
     * There is no catch here, so exceptions reach the caller.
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
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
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
        ((TextView) adView.getHeadlineView()).setText(AdManager.homeNativeAd.f());
        // This is safe here because setMediaView already ran above.
        adView.getMediaView().setMediaContent(AdManager.homeNativeAd.a());
        if (homeNativeAd.e() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(AdManager.homeNativeAd.e());
        }
        if (homeNativeAd.c() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(homeNativeAd.c().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (homeNativeAd.d() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(AdManager.homeNativeAd.d());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(homeNativeAd);
        u vc = AdManager.homeNativeAd.a().a();
        if (vc.a()) {
            vc.a(new u.a_2() {
                @Override
                public void a() {
                    super.a();
                }
            });
        }
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        // Each successful inflation restarts the "native" cooldown.
        saveTimestamp("native", ctx);
    }

    /**
     * With no ad held, this waits 1500 ms and then scheduleHomeNativeAd may wait another 3000 ms,
     * so the last check comes about 4500 ms after this call.
     */
    private void scheduleHomeNativeAdRetry(View view, Context ctx) {
        if (homeNativeAd != null) {
            inflateHomeNativeAd(view, ctx);
            return;
        }
        new DelayedTasks.DelayedRunnable(() -> scheduleHomeNativeAd(ctx, view), 1500);
    }

    /**
     * Both conditions are checked again because either may have changed during the delay.
     */
    private static void showExitInterstitialIfOpen(Activity activity) {
        if (exitInterstitial != null && AppOpenManager.canShowFullScreenAds) {
            exitInterstitial.a(activity);
        }
    }

    private static void showExitInterstitialIfVisible(Activity activity) {
        if (exitInterstitial != null && AppOpenManager.canShowFullScreenAds) {
            exitInterstitial.a(activity);
        }
    }

    private static void showConnectInterstitialIfOpen(Activity activity) {
        if (connectInterstitial != null && AppOpenManager.canShowFullScreenAds) {
            connectInterstitial.a(activity);
        }
    }

    /**
     * Does nothing until loadNativeAd has created nativeAdLoader. When nativeAdLoader.a() returns
     * true, a delayed retry is scheduled in addition to the immediate inflation below.
     */
    public final void refreshHomeNativeAd(Activity activity, View view) {
        Context ctx = activity.getApplicationContext();
        try {
            if (activity.getApplicationContext() == null) {
                return;
            }
            if (nativeAdLoader == null) {
                return;
            }
            if (nativeAdLoader.a()) {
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
     * The confirm button starts disabled. It is re-enabled by whichever happens first: inflation
     * finishing, the countdown ending after "skip" seconds, or an exception.
     */
    public final void startDisconnectCountdown(View view, Context ctx) {
        ProgressBar step2 = (ProgressBar) view.findViewById(R.id.progressBar3);
        final Button confirm = (Button) view.findViewById(R.id.disconnect_confirm);
        confirm.setActivated(false);
        confirm.setEnabled(false);
        try {
            int skip = ServerConfig.getNestedInt("admob", "disconnect_native", "skip");
            final int[] counter = {skip};
            // Example: skip = 5 gives a 5000 ms timer that ticks every 1000 ms. A skip of 0
            // finishes almost at once.
            new CountDownTimer(skip * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    try {
                        counter[0]--;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onFinish() {
                    try {
                        confirm.setEnabled(true);
                        confirm.setActivated(true);
                        step2.setVisibility(View.GONE);
                    } catch (Exception e) {
                        confirm.setEnabled(true);
                        confirm.setActivated(true);
                        step2.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }.start();
            boolean disconnect_native = ServerConfig.getNestedBoolean("admob", "disconnect_native", "status");
            String id = loadAdUnitId("disconnect_native");
            new e_2.a_2(ctx, id);
            // The results of these checks are not used; the ad is always inflated.
            canShowAd("disconnect_native", ctx);
            inflateDisconnectNativeAd(step2, view, ctx);
        } catch (Exception e) {
            confirm.setEnabled(true);
            confirm.setActivated(true);
            step2.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Only the "status" flag is checked here, not canShowAd. Returning true means the banner was
     * created and its attach was posted; the load request itself is sent in addBannerToLayout.
     */
    public final boolean loadSmartConnectBanner(Activity activity, Context ctx, View view) {
        try {
            if (!ServerConfig.getNestedBoolean("admob", "smart_connect_banner", "status")) {
                return false;
            }
            String id = loadAdUnitId("smart_connect_banner");
            if (id == null) {
                return false;
            }
            smartConnectBanner = new AdView(ctx);
            smartConnectBanner.setAdUnitId(id);
            smartConnectBanner.setAdSize(g_2.a);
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
     * Returns false both when an ad is already held and when canShowAd refuses. Returning true
     * means a request was sent, not that an ad arrived.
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
            com.google.android.gms.ads.e.a_2.a(ctx, id, new f_2.a_2().a(), new com.google.android.gms.ads.e.b_2() {
                @Override
                public void a(k error) {
                }

                @Override
                public void a(Object ad) {
                    connectInterstitial = (com.google.android.gms.ads.e.a_2) ad;
                    connectInterstitial.a(new com.google.android.gms.ads.d_2() {

                        // Clears the slot and saves the timestamp before reloading, so the
                        // reload's canShowAd sees the new cooldown. If the cooldown refuses it,
                        // nothing is loaded until the next call.
                        public void b() {
                            super.b();
                            connectInterstitial = null;
                            saveTimestamp("connect_time", ctx);
                            loadConnectInterstitial(ctx);
                        }

                        public void c() {
                            super.c();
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
     * disconnect_arg captured by this load is the one every later broadcast from the chain uses.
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
            com.google.android.gms.ads.e.a_2.a(ctx, id, new f_2.a_2().a(), new com.google.android.gms.ads.e.b_2() {
                @Override
                public void a(k error) {
                }

                @Override
                public void a(Object ad) {
                    disconnectInterstitial = (com.google.android.gms.ads.e.a_2) ad;
                    disconnectInterstitial.a(new com.google.android.gms.ads.d_2() {

                        public void b() {
                            super.b();
                            disconnectInterstitial = null;
                            saveTimestamp("disconnect", ctx);
                            loadDisconnectInterstitial(ctx, disconnect_arg);
                            Intent finishIntent = new Intent("connectionState");
                            finishIntent.putExtra("type", -150);
                            finishIntent.putExtra("disconnect_arg", disconnect_arg);
                            LocalBroadcastManager.a(ctx).a(finishIntent);
                        }

                        public void c() {
                            super.c();

                        }
                    });
                }
            });
            return true;
        } catch (Exception e) {
            // Broadcasting here lets the disconnect finish even when no request could be made.
            Intent finishIntent = new Intent("connectionState");
            finishIntent.putExtra("type", -150);
            finishIntent.putExtra("disconnect_arg", disconnect_arg);
            LocalBroadcastManager.a(ctx).a(finishIntent);
        }
        return false;
    }

    /**
     * Only nativeAdLoader, adConfig and the connect and disconnect interstitials are set to null.
     * The other static slots keep their references, and because they are shared this affects every
     * instance.
     */
    public final void destroyAll() {
        try {
            if (homeNativeAd != null) homeNativeAd.g();
            if (secondaryNativeAd != null) secondaryNativeAd.g();
            if (nativeAd != null) nativeAd.g();
            if (bannerAd != null) {
                bannerAd.b();
            }
            if (smartConnectBanner != null) {
                smartConnectBanner.b();
            }
            if (spareBannerAd != null) {
                spareBannerAd.b();
            }
            nativeAdLoader = null;
            adConfig = null;
            connectInterstitial = disconnectInterstitial = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same rules as loadConnectInterstitial, under the "exit_connect_time" key.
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
            com.google.android.gms.ads.e.a_2.a(ctx, id, new f_2.a_2().a(), new com.google.android.gms.ads.e.b_2() {
                @Override
                public void a(k error) {
                }

                @Override
                public void a(Object ad) {
                    exitInterstitial = (com.google.android.gms.ads.e.a_2) ad;
                    exitInterstitial.a(new com.google.android.gms.ads.d_2() {

                        public void b() {
                            super.b();
                            exitInterstitial = null;
                            saveTimestamp("exit_connect_time", ctx);
                            loadExitInterstitial(ctx);
                        }

                        public void c() {
                            super.c();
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
     * Does nothing until loadRewardedInterstitial has filled the slot.
     */
    public final void showRewardedInterstitial(Activity activity) {
        try {
            if (rewardedInterstitialAd == null) {
                return;
            }
            rewardedInterstitialAd.a(activity, rewardItem -> onRewardEarned(activity, rewardItem));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true without sending a request when an ad is already held. The c() callback clears
     * the slot, starts the cooldown and reloads.
     */
    public final boolean loadRewardedInterstitial(Context context) {
        try {
            if (!canShowAd("rewardInAd", context)) {
                return false;
            }
            String AD_UNIT_ID = loadAdUnitId("rewardInAd");
            if (rewardedInterstitialAd == null) {
                com.google.android.gms.ads.i.a_2.a(context, AD_UNIT_ID, new f_2.a_2().a(), new com.google.android.gms.ads.i.b_2() {
                    @Override
                    public void a(k error) {
                        rewardedInterstitialAd = null;
                    }

                    @Override
                    public void a(Object ad) {
                        rewardedInterstitialAd = (com.google.android.gms.ads.i.a_2) ad;

                        rewardedInterstitialAd.a(new com.google.android.gms.ads.d_2() {
                            @Override
                            public void a() {
                            }

                            @Override
                            public void b() {
                            }

                            @Override
                            public void c() {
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
     * always returns true. The activity is captured and passed to rewardedAd.a when the load
     * completes.
     */
    public final boolean loadRewardedAd(Activity activity) {
        Context context = activity.getApplicationContext();

        if (!canShowAd("reward_ad", context)) {
            return false;
        }

        String REWARDED_AD_UNIT_ID = loadAdUnitId("reward_ad");

        f_2 adRequest = new f_2.a_2().a();

        com.google.android.gms.ads.h.b_2.a(activity.getApplicationContext(), REWARDED_AD_UNIT_ID, adRequest, new c_2() {
            @Override
            public void a(k adError) {
                Log.d("OK", adError.toString());
                rewardedAd = null;
            }

            @Override
            public void a(Object ad) {
                rewardedAd = (com.google.android.gms.ads.h.b_2) ad;
                rewardedAd.a(new com.google.android.gms.ads.d_2() {
                    @Override
                    public void c() {
                    }

                    @Override
                    public void b() {
                    }

                    @Override
                    public void a() {
                        rewardedAd = null;
                    }
                });
                if (rewardedAd != null) {
                    rewardedAd.a(activity, new com.google.android.gms.ads.r() {
                        @Override
                        public void a(com.google.android.gms.ads.h.a_2 rewardItem) {
                            onRewardEarned(activity, rewardItem);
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
     * Each call creates a new AdView and replaces bannerAd. The caller attaches it; it is loaded
     * but not added to any layout here.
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
            bannerAd.setAdSize(g_2.d);
            bannerAd.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            bannerAd.setAdListener(new com.google.android.gms.ads.c_2() {

                @Override
                public void a(k error) {
                    super.a(error);
                }

                @Override
                public void a() {
                    super.a();
                }

                @Override
                public void c() {
                    super.c();
                }

            });
            bannerAd.a(new f_2.a_2().a());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Every loaded ad goes through replaceHomeNativeAd. Returns true whenever the request was
     * sent, even if no ad has arrived yet.
     */
    public final boolean loadNativeAd(Context ctx) {
        try {
            if (!canShowAd("native", ctx)) {
                return false;
            }
            String id = loadAdUnitId("native");
            e_2.a_2 builder = new e_2.a_2(ctx, id);
            builder.a(ad -> replaceHomeNativeAd(ad));
            v.a_2 vOptions = new v.a_2();
            vOptions.a = true;
            v vod = new v(vOptions);
            com.google.android.gms.ads.nativead.b_2.a_2 packO = new com.google.android.gms.ads.nativead.b_2.a_2();
            packO.d = vod;
            packO.e = 0;
            com.google.android.gms.ads.nativead.b_2 adCo = new com.google.android.gms.ads.nativead.b_2(packO);
            builder.a(adCo);
            nativeAdLoader = builder.a(new com.google.android.gms.ads.c_2() {
                @Override
                public void a(k error) {
                }

                @Override
                public void a() {
                    super.a();
                }
            }).a();
            nativeAdLoader.a(new f_2.a_2().a().a());
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
