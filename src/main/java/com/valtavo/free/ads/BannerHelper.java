/*
 * Decides whether remote ad settings allow an ad, then either fills a self-hosted home banner from
 * those settings or falls back to a shared banner view and a native ad from AdManager. Settings
 * come from static ServerConfig2 lookups under the "admob" key. Per-device state lives in the
 * "timers" preferences: an open count and, for each ad type, the last time in seconds an ad was
 * acted on. Clicking the home banner records that time under "home_banner", and canShowAd measures
 * it against the configured interval. The connect and exit methods forward to AdManager only when
 * their setting string is non-null, while showDisconnectAd forwards a stored preference value.
 */
package com.valtavo.free.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.toonvpn.fast2023.R;
import com.valtavo.free.util.ServerConfig2;

public final class BannerHelper {

    /**
     * Kept from the constructor and passed to canShowAd when the home banner is bound.
     */
    ServerConfig2 config;

    public BannerHelper(ServerConfig2 config) {
        this.config = config;
    }


    private static int getCurrentServer(Context context) {
        try {

            SharedPreferences share = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
            return share.getInt("current_server", 0);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static void openInChrome(Intent intent, Activity a) {
        try {

            intent.setPackage("com.android.chrome");
            a.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openUrl(String url, Activity a) {

        try {

            Context context = a.getApplicationContext();

            // The click time is saved first, in seconds, so it counts even if no app can open the
            // url; a failed save is only logged and the launch still goes ahead.
            try {
                long time = System.currentTimeMillis() / 1000;
                SharedPreferences sp = context.getSharedPreferences("timers", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong("home_banner", time);
                editor.apply();

            } catch (Exception e) {
                e.printStackTrace();

            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Web-like urls are pinned to the browser package and "market" urls to the store
            // package; any other scheme goes to whatever app the system picks.
            if (url.startsWith("http") || url.startsWith("googlechrome")) {
                intent.setPackage("com.android.chrome");

            } else if (url.startsWith("market")) {
                intent.setPackage("com.android.vending");

            }

            try {
                a.startActivity(intent);

            } catch (ActivityNotFoundException e) {
                // If the pinned package is not installed, clearing it and retrying lets any
                // matching app handle the intent; if that retry also fails, the exception reaches
                // the outer catch and is only logged.
                intent.setPackage(null);
                a.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (NullPointerException e) {
            // A null url ends up here because the intent cannot be built, so nothing is opened.
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Checks the remote ad settings: enabled flag, even/odd open count, minimum opens and minimum interval.
    public static boolean canShowAd(String type, Context context, ServerConfig2 config) {

        try {
            // The checks run in order and the first failing one returns false; any exception, such
            // as from a setting that cannot be read, is caught below and also yields false.
            if (!ServerConfig2.getNestedBoolean("admob", type, "status")) return false;

            SharedPreferences sp = context.getSharedPreferences("timers", Context.MODE_PRIVATE);
            int openCounts = sp.getInt("open_counts", 0);

            String showEvenOdd = ServerConfig2.getNestedString("admob", type, "even_odd");
            // Example: with "even" and openCounts 3, 3 % 2 is 1, so no ad; any value other than
            // "even" or "odd" skips this check.
            if (showEvenOdd.equalsIgnoreCase("even")) {
                if (openCounts % 2 != 0) return false;

            } else if (showEvenOdd.equalsIgnoreCase("odd")) {
                if (openCounts % 2 == 0) return false;
            }

            int after = ServerConfig2.getNestedInt("admob", type, "after");
            // With after set to 5, counts 0 to 4 return false.
            if (openCounts < after) return false;

            int newTime = ServerConfig2.getNestedInt("admob", type, "time");

            Long oldTime = sp.getLong(type, 0);
            // A stored time of 0 means nothing of this type was recorded yet, and an interval of 0
            // disables the wait, so either case shows the ad.
            if (oldTime == 0 || newTime == 0) return true;

            // Both sides are in seconds: last shown at 1000 with an interval of 3600 gives false
            // at 4000 (3000 elapsed) and true from 4600.
            return System.currentTimeMillis() / 1000 - oldTime >= newTime;

        } catch (Exception e) {
            return false;
        }
    }


    private void onLayoutClick(Activity activity, View view) {

        // The url is read at click time, so a changed setting applies without rebinding; the icon
        // and button handlers do the same.
        String url = ServerConfig2.getNestedString("admob", "home_banner", "url");
        openUrl(url, activity);
    }

    private void onIconClick(Activity activity, View view) {

        String url = ServerConfig2.getNestedString("admob", "home_banner", "url");
        openUrl(url, activity);

    }

    private void onButtonClick(Activity activity, View view) {

        String url = ServerConfig2.getNestedString("admob", "home_banner", "url");
        openUrl(url, activity);
    }


    public static void showDisconnectAd(Activity activity) {
        AdManager ads = new AdManager(activity.getApplicationContext());
        // Reads the stored disconnect value, 0 when unset, and hands it to the disconnect
        // interstitial loader.
        int disconnectArg = activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getInt("disconnect_arg", 0);
        ads.loadDisconnectInterstitial(activity.getApplicationContext(), disconnectArg);
    }

    @SuppressWarnings("ConstantConditions")
    public final void bindHomeBanner(Activity context, View v) {

        // The banner's image, texts and click targets are filled only when the home banner is
        // allowed; otherwise the shared banner view and the native ad are used.
        if (canShowAd("home_banner", context.getApplicationContext(), config)) {
            LinearLayout banner = v.findViewById(R.id.connected_banner);
            banner.setVisibility(View.VISIBLE);

            ImageView icon = v.findViewById(R.id.icon);
            Glide.with(context.getApplicationContext()).load(ServerConfig2.getNestedString("admob", "home_banner", "image")).into(icon);
            icon.setClipToOutline(true);

            TextView text1 = v.findViewById(R.id.text1);
            text1.setText(ServerConfig2.getLangString("text-10"));

            TextView text2 = v.findViewById(R.id.text2);
            text2.setText(ServerConfig2.getLangString("text-11"));


            Button button = v.findViewById(R.id.button);
            button.setText(ServerConfig2.getLangString("text-12"));
            button.setOnClickListener(u -> onButtonClick(context, u));

            icon.setOnClickListener(u -> onIconClick(context, u));

            banner.setOnClickListener(u -> onLayoutClick(context, u));

        } else {
            AdManager ads = new AdManager(context.getApplicationContext());

            try {

                // AdManager.bannerAd is one static view shared across screens, and a view can have
                // only one parent, so it is removed from its old container before being added
                // here; failures are only logged.
                if (ServerConfig2.getNestedBoolean("admob", "banner", "status") && AdManager.bannerAd != null) {

                    if (AdManager.bannerAd.getParent() != null) {
                        ((ViewGroup) AdManager.bannerAd.getParent()).removeView(AdManager.bannerAd);
                    }

                    LinearLayout ll = v.findViewById(R.id.Ads);
                    ll.addView(AdManager.bannerAd);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs whether or not the shared banner step above succeeded.
            ads.refreshHomeNativeAd(context, v);
        }
    }


    public final boolean isAdAllowed(Activity context, String key) {
        return false;
    }

    public final boolean loadConnectAd(Activity context) {

        String adType = ServerConfig2.getSettingString("connect_time");
        // Returns true for any non-null setting, but only the value "admob" actually starts a
        // load.
        if (adType == null) return false;


        if (adType.equals("admob")) {
            AdManager ads = new AdManager(context.getApplicationContext());
            ads.loadConnectInterstitial(context.getApplicationContext());

        }


        return true;
    }

    public final void showConnectAd(Activity context) {
        String adType = ServerConfig2.getSettingString("connect_time");
        if (adType == null) return;

        if (adType.equals("admob")) {
            AdManager.showConnectInterstitial(context);

        }


    }

    public final boolean loadExitAd(Activity context) {
        String adType = ServerConfig2.getSettingString("exit_connect_time");
        if (adType == null) return false;


        // Unlike the connect ad, any non-null setting value loads the exit interstitial.
        AdManager ads = new AdManager(context.getApplicationContext());
        ads.loadExitInterstitial(context.getApplicationContext());


        return true;
    }

    public final void showExitAd(Activity context) {
        String adType = ServerConfig2.getSettingString("exit_connect_time");
        if (adType == null) return;
        // These guards stop the show when the setting is unset or no activity or application
        // context is available.
        if (context == null) return;
        if (context.getApplicationContext() == null) return;

        AdManager.showExitInterstitial(context);


    }


}
