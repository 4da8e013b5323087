/*
 * Decides when to show an app-open ad by watching every activity's lifecycle and the process
 * coming to the foreground. onStart picks a flow from the current activity. On the splash screen
 * it checks the openapp_v8 rules and calls showAd("open"); on the main screen it shows a cached ad
 * as "back" or preloads one. Rules under "admob" in remote config are combined with an open
 * counter and per-section timestamps in the "timers" preferences. A loaded ad stays fresh for four
 * hours. Banners are started by a delayed local broadcast whenever no open ad covers the screen.
 */
package com.valtavo.free.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.valtavo.free.ads.AdManager;
import com.valtavo.free.ui.vpn.MyApplication;

import java.util.Date;
import java.util.List;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks,LifecycleObserver {

    /**
     * Empty until showAd or preloadAd sets it from config.
     */
    private String adUnitId = "";
    /**
     * Set true on process start and when MainActivity starts or resumes, and false when
     * MainActivity stops. It is not read in this class.
     */
    public static boolean adEnabled = true;
    /**
     * Set when MainActivity is destroyed and cleared on process start. It is not read in this
     * class.
     */
    public static boolean fromUserInfo = false;
    /**
     * Last activity started or resumed. showAd displays ads on it and onStart reads its class
     * name. It is cleared when that activity is destroyed.
     */
    private Activity currentActivity;
    /**
     * Cached ad, paired with loadTime. It is set on load and cleared after dismissal or when
     * MainActivity is destroyed.
     */
    AppOpenAd appOpenAd;
    /**
     * True from the moment an ad is shown until it is dismissed or fails to show. It blocks a
     * second show and loadBanners.
     */
    public static boolean isAdShowing = false;
    /**
     * Set only by preloadAd and cleared by either load callback. onStart skips a preload while it
     * is true.
     */
    boolean isLoading = false;

    /**
     * Any exception is printed and leaves isInitialized false, so the next onStart tries again.
     */
    private void initAds() {
        try {
                RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
                RequestConfiguration config = builder.build();
                    MobileAds.initialize(application.getApplicationContext(), AppOpenManager::onInitComplete);
                    MobileAds.setRequestConfiguration(config);
                    isInitialized = true;

            }catch (Exception e){
                e.printStackTrace();
            }
    }
    /**
     * Local broadcasts reach only receivers inside this app's process.
     */
    private void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(application.getApplicationContext()).sendBroadcast(intent);
    }
    private ServerConfig2 savedConfig;
    final MyApplication application;
    private boolean isInitialized;
    public AppOpenManager(MyApplication myApplication) {
        // From Android P, WebView refuses to share one data directory between processes, so any
        // process other than the main one gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(myApplication.getApplicationContext());
            if (!myApplication.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        this.application = myApplication;
        savedConfig = new ServerConfig2();
        // Ads are initialised before the lifecycle callbacks start arriving.
        initAds();
        this.application.registerActivityLifecycleCallbacks(this);
        // ON_START here fires when the app as a whole comes to the foreground, not for each
        // activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }
    /**
     * Wall-clock milliseconds of the last successful load. It stays 0 until then, which makes the
     * freshness check fail.
     */
    long loadTime = 0;

    /**
     * Matches this process's pid against the running processes. It returns null for a null context
     * or when nothing matches.
     */
    private static String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
    private static void onInitComplete(InitializationStatus initializationStatus) {
        // nothing to do once the SDK is initialized
    }

     /**
      * Stores the current time in seconds under the given key in "timers". canShowAd compares
      * against it for the section of the same name.
      */
     static void saveTimestamp(String key,Context context) {

        try {
            long unixTime = System.currentTimeMillis() / 1000L;

            SharedPreferences prefs = context.getSharedPreferences("timers", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            editor.putLong(key, unixTime);

            editor.apply();
        }catch (Exception ee) {
            ee.printStackTrace();
        }
    }


    /**
     * Gate for the back_to_app ad. A missing or false status, or an open count below "after",
     * rejects at once. The remaining section rules come from canShowAd, and the connected-only
     * setting is checked again at the end.
     */
    private boolean canShowBackAd() {
        Boolean status = ServerConfig2.getNestedBoolean("admob", "back_to_app", "status");
        if (status == null) {
            return false;
        }
        if (!status) {
            return false;
        }

        SharedPreferences timerPrefs = application.getSharedPreferences("timers", Context.MODE_PRIVATE);
        int startAfter = ServerConfig2.getNestedInt("admob", "back_to_app", "after");
        int counts = timerPrefs.getInt("open_counts", 0);
        if (counts < startAfter) {
            return false;
        }
        if (!canShowAd("back_to_app", application.getApplicationContext())) {
            return false;
        }
        SharedPreferences preferences = application.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        Boolean showOnlyWhenConnected = preferences.getBoolean("show_when_connected", false);
        if (showOnlyWhenConnected) {
            return VpnServiceChecker.isServiceRunning(application.getApplicationContext());
        } else {
            return true;
        }
    }

    /**
     * Applies one section's rules in order: status, the connected-only setting, odd or even open
     * count, minimum open count, then the interval. Any exception, such as a missing status being
     * unboxed, gives false.
     */
    private boolean canShowAd(String section, Context context) {
        try {

            Boolean enabled = ServerConfig2.getNestedBoolean("admob", section, "status");
            if (!enabled) {
                return false;
            }

            SharedPreferences preferences = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
            SharedPreferences timerPrefs = context.getSharedPreferences("timers", Context.MODE_PRIVATE);
            Boolean showOnlyWhenConnected = preferences.getBoolean("show_when_connected", false);
            if (showOnlyWhenConnected) {
                if (!VpnServiceChecker.isServiceRunning(context)) {
                    return false;
                }
            }
            int timeout = ServerConfig2.getNestedInt("admob", section, "time");
            int counts = timerPrefs.getInt("open_counts", 0);
            String odd_even_case = ServerConfig2.getNestedString("admob", section, "even_odd");
            // Example: with "even" and open_counts 3, 3 % 2 is 1, so no ad. Any other even_odd
            // value skips this check.
            if (odd_even_case.equalsIgnoreCase("even")) {
                if (counts % 2 != 0) {
                    return false;
                }
            } else if (odd_even_case.equalsIgnoreCase("odd")) {
                if (counts % 2 == 0) {
                    return false;
                }
            }

            int start = ServerConfig2.getNestedInt("admob", section, "after");
            if (counts < start) {
                return false;
            }
            Long regTime = timerPrefs.getLong(section, 0);
            // If the ad was never shown, or no interval is configured, it may show now.
            if (regTime == 0 || timeout == 0) {
                return true;
            }
            // Both values are in seconds. Example: last shown at 1000 with time 300 and now 1200
            // gives 200 < 300, so false.
            Long timeNow = System.currentTimeMillis() / 1000L;
            return timeNow - regTime >= timeout;
        } catch (Exception e) {
            return false;
        }
    }

    final void loadBanners() {
        // No banners are requested while an ad covers the screen; dismissing an "open" ad sends
        // the broadcast itself.
        if (isAdShowing) return;
        sendAdBroadcast("load_banners");

    }

    private void loadAd(String type) {

        // A fresh cached ad makes a new load unnecessary.
        if (appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)) return;
        // Only "back" is gated here; showAd passes either "back" or "open".
        if (type.equalsIgnoreCase("back")) {
            if (!canShowBackAd()) {
                return;
            }
        }

        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // When an "open" load fails, this releases the banners that were held back
                        // for it.
                        isLoading = false;

                        if (type.equalsIgnoreCase("open")) {

                            sendAdBroadcast("load_banners");
                        }
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoading = false;

                        loadTime = (new Date()).getTime();
                        // Shows the ad as soon as it loads. showAd now finds a fresh ad and takes
                        // the show path instead of loading again.
                        showAd(type);
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        // Uses whatever adUnitId showAd set just before calling.
        AppOpenAd.load(application, adUnitId, request, 1, loadCallback);
    }
    /**
     * Loads an ad into the cache without showing it; onStart on MainActivity shows it later as
     * "back". The "back_to_app" type applies the back-ad rules first.
     */
    public void preloadAd(String type) {

        if (appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)) return;

        if (type.equalsIgnoreCase("back_to_app")) {
            if (!canShowBackAd()) {
                return;
            }
        }
        // Set before the load so a later onStart does not start another load meanwhile.
        isLoading = true;
        adUnitId = ServerConfig2.getNestedString("admob", "openapp_v8", "id");
        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoading = false;

                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoading = false;

                        loadTime = (new Date()).getTime();
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(application, adUnitId, request, 1, loadCallback);
    }

    /**
     * Returns true for any accepted type, even when it only starts a load. It returns false for
     * "open" outside SplashActivity and for unknown types. Both types use the openapp_v8 unit id
     * but store their timestamp under different keys.
     */
    public boolean showAd(String type) {
        String key = "";
        if (type.equalsIgnoreCase("open")) {
            if (!currentActivity.getLocalClassName().equalsIgnoreCase("com.valtavo.free.ui.vpn.SplashActivity")) {
                return false;
            }
            adUnitId = ServerConfig2.getNestedString("admob", "openapp_v8", "id");
            key = "openapp_v8";
        } else if (type.equalsIgnoreCase("back")) {
            adUnitId = ServerConfig2.getNestedString("admob", "openapp_v8", "id");
            key = "back_to_app";
        } else {
            return false;
        }
        // Otherwise loadAd is asked for an ad, and its onAdLoaded calls back here to show it.
        if (!isAdShowing && appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)) {
            final String savedKey = key;
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            isAdShowing = false;
                            if (type.equalsIgnoreCase("open")) {
                                sendAdBroadcast("load_banners");
                            }
                            appOpenAd = null;


                            preloadAd("back_to_app");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                            // The ad stays cached, so a later call may try to show it again.
                            isAdShowing = false;
                            if (type.equalsIgnoreCase("open")) {
                                sendAdBroadcast("load_banners");
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The timestamp is saved only once the ad is really shown, so failed
                            // shows do not restart the interval.
                            isAdShowing = true;
                            saveTimestamp(savedKey, application.getApplicationContext());

                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        } else {
            loadAd(type);
        }
        return true;
    }

    void sendAdBroadcast(String type) {
        // Receivers can tell this sender by the "from" extra. new Handler() binds to the calling
        // thread's Looper, which the delayed post needs.
        Intent i = new Intent("NewAddressFetched");
        i.putExtra("type", type);
        i.putExtra("from", "openapp");
        new Handler().postDelayed(() -> {
            sendBroadcast(i);
        }, 600);
    }
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example with 4 hours: the limit is 3,600,000 × 4 = 14,400,000 ms, so an ad loaded 5
        // hours ago fails and is treated as absent.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying MainActivity clears the init flag and the cached ad, so the next onStart
        // initialises again.
        isAdShowing = false;
        if (activity.getLocalClassName().equalsIgnoreCase("com.valtavo.free.ui.vpn.MainActivity") ) {

            isInitialized = false;
            fromUserInfo = true;
            appOpenAd = null;
          new AdManager().destroyAll();
        }
        // Another activity may already be the current one, as when the splash screen finishes
        // after the next screen resumed.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity.getLocalClassName().equalsIgnoreCase("com.valtavo.free.ui.vpn.MainActivity")) {
            adEnabled = true;
        }
        // Resume also records the activity, so currentActivity follows whichever screen comes to
        // the front.
        currentActivity = activity;

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        if (activity.getLocalClassName().equalsIgnoreCase("com.valtavo.free.ui.vpn.MainActivity")) {
            adEnabled = true;
        }
        currentActivity = activity;

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Ads are disabled while MainActivity is stopped. onStart turns them back on.
        if (activity.getLocalClassName().equalsIgnoreCase("com.valtavo.free.ui.vpn.MainActivity")) {
            adEnabled = false;
        }
    }
        /**
         * Runs each time the app comes to the foreground. With no config yet, only banners are
         * requested. Otherwise the current activity's class name picks the flow. A null
         * currentActivity throws, which is caught and also ends in a banner request.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            adEnabled = true;
            fromUserInfo = false;
            boolean hasConfig = ServerConfig2.config != null;

            if (!hasConfig) {
                sendAdBroadcast("load_banners");
            } else {
                Log.d("vpn", "VALIDATE");
                try {
                    String localClassName = currentActivity.getLocalClassName();
                    Log.d("vpn", localClassName);
                    // Any other activity gets no ad and no broadcast.
                    if (localClassName.equalsIgnoreCase("com.valtavo.free.ui.vpn.SplashActivity") || localClassName.equalsIgnoreCase("com.valtavo.free.ui.vpn.MainActivity")) {
                        switch (localClassName) {
                            case "com.valtavo.free.ui.vpn.MainActivity":
                                if (!this.isInitialized) {
                                    initAds();
                                }
                                // A cached ad is shown as a back ad. Otherwise one is preloaded
                                // for next time, unless a load is already running.
                                if (appOpenAd == null) {
                                    if (!isLoading) {
                                        preloadAd("back_to_app");
                                    }
                                } else {
                                    showAd("back");
                                }
                                break;
                            case "com.valtavo.free.ui.vpn.SplashActivity":
                                if (!this.isInitialized) {
                                    initAds();
                                }
                                try {
                                    SharedPreferences timerPrefs = application.getSharedPreferences("timers", Context.MODE_PRIVATE);
                                    String section = "openapp_v8";
                                    // On the splash screen, an open_counts value below "after"
                                    // gets banners only.
                                    int startAfter = ServerConfig2.getNestedInt("admob", section, "after");
                                    int counts = timerPrefs.getInt("open_counts", 0);
                                    Log.d("vpn","1");
                                    if (counts >= startAfter) {
                                        Log.d("vpn","2");
                                        Boolean enabled = ServerConfig2.getNestedBoolean("admob", section, "status");
                                        // "timeout" here is the delay before loadBanners. It is
                                        // separate from the "time" interval that canShowAd checks.
                                        int timer = ServerConfig2.getNestedInt("admob", section, "timeout");
                                        if (canShowAd(section, application.getApplicationContext())) {
                                            if (enabled) {
                                        Log.d("vpn","3:"+timer);
                                                showAd("open");
                                                // Banners follow after the delay. loadBanners does
                                                // nothing while the open ad is still on screen.
                                                new DelayedTasks.DelayedRunnable(() -> {
                                                    loadBanners();
                                                }, timer);
                                            } else {
                                                sendAdBroadcast("load_banners");
                                            }
                                        } else {
                                            sendAdBroadcast("load_banners");
                                        }
                                    } else {
                                        sendAdBroadcast("load_banners");
                                    }
                                } catch (Exception ie) {
                                    sendAdBroadcast("load_banners");
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendAdBroadcast("load_banners");
                }
            }

        }

    }
