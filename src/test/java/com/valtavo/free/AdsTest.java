/*
 * Robolectric tests of the ad flow. They cover the placement rules read from the admob config and
 * the timers preferences, a disconnect that still broadcasts when no ad shows, the app-open ad
 * kept to the splash screen, and the start-up broadcast that lets banners load. Each test loads
 * the config through Device.giveConfig and then changes the shared JSON or preferences in place,
 * so the order of steps inside a test matters.
 */
package com.valtavo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.valtavo.free.ads.AdManager;
import com.valtavo.free.ads.BannerHelper;
import com.valtavo.free.ui.vpn.MainActivity;
import com.valtavo.free.ui.vpn.MyApplication;
import com.valtavo.free.ui.vpn.PrivacyActivity;
import com.valtavo.free.ui.vpn.SplashActivity;
import com.valtavo.free.util.AppOpenManager;
import com.valtavo.free.util.ServerConfig2;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void placementRulesGateEveryAd() throws Exception {
        // After this call, ServerConfig2.config is the object that the puts below change.
        Device.giveConfig("http://localhost");
        Context context = Device.app();
        SharedPreferences timers = context.getSharedPreferences("timers", Context.MODE_PRIVATE);
        // A live reference into ServerConfig2.config, so each put changes the rule that canShowAd
        // reads next.
        JSONObject banner = ServerConfig2.config.getJSONObject("admob").getJSONObject("banner");
        ServerConfig2 config = new ServerConfig2();

        // Config defaults: the banner placement is allowed and exit_connect_time is not.
        assertTrue(BannerHelper.canShowAd("banner", context, config));
        assertFalse(BannerHelper.canShowAd("exit_connect_time", context, config));

        // even_odd against open_counts: even fails at 1 and passes at 2, odd fails at 2, and all
        // turns the check off again.
        banner.put("even_odd", "even");
        timers.edit().putInt("open_counts", 1).commit();
        assertFalse(BannerHelper.canShowAd("banner", context, config));
        timers.edit().putInt("open_counts", 2).commit();
        assertTrue(BannerHelper.canShowAd("banner", context, config));
        banner.put("even_odd", "odd");
        assertFalse(BannerHelper.canShowAd("banner", context, config));
        banner.put("even_odd", "all");

        // With after set to 3, ads stay blocked until open_counts reaches 3. loadBanner follows
        // the same rule and returns false while blocked.
        banner.put("after", 3);
        assertFalse(BannerHelper.canShowAd("banner", context, config));
        assertFalse(new AdManager(context).loadBanner(context));
        timers.edit().putInt("open_counts", 3).commit();
        assertTrue(BannerHelper.canShowAd("banner", context, config));
        assertTrue(new AdManager(context).loadBanner(context));

        // With time set to 300, a last banner 200 s ago blocks and one 300 s ago passes, so the
        // gap must be at least 300 s.
        banner.put("time", 300);
        long now = System.currentTimeMillis() / 1000;
        timers.edit().putLong("banner", now - 200).commit();
        assertFalse(BannerHelper.canShowAd("banner", context, config));
        assertFalse(new AdManager(context).loadBanner(context));
        timers.edit().putLong("banner", now - 300).commit();
        assertTrue(BannerHelper.canShowAd("banner", context, config));

        // show only while connected
        context.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit().putBoolean("show_when_connected", true).commit();
        // With show_when_connected true, the connect interstitial loads only while the VPN service
        // is in the running list.
        Device.vpnRunning(false);
        assertFalse(new AdManager(context).loadConnectInterstitial(context));
        Device.vpnRunning(true);
        assertTrue(new AdManager(context).loadConnectInterstitial(context));
    }

    @Test
    public void disconnectWithoutAnAdStillFinishes() throws Exception {
        Device.giveConfig("http://localhost");
        List<Intent> heard = Device.listen("connectionState");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 42 is carried through to the broadcast's disconnect_arg, as asserted below.
        assertTrue(new AdManager(activity).loadDisconnectInterstitial(activity, 42));
        Device.idle(100);
        // No ad has loaded, yet within a second exactly one broadcast arrives, with type -150 and
        // the same argument.
        AdManager.showDisconnectInterstitial(activity, 42);
        Device.idle(1000);
        assertEquals(1, heard.size());
        assertEquals(-150, heard.get(0).getIntExtra("type", 0));
        assertEquals(42, heard.get(0).getIntExtra("disconnect_arg", 0));

        // the ad arrives before the retry, but full-screen ads are blocked by then
        AdManager.showDisconnectInterstitial(activity, 43);
        // A stub ad whose show does nothing. It is set after the show call, so it appears while
        // the retry is pending.
        AdManager.disconnectInterstitial = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity) {
            }
        };
        // With full-screen ads blocked, the retry must still broadcast 43 instead of waiting on
        // the stub.
        AppOpenManager.adEnabled = false;
        Device.idle(1000);
        assertEquals(43, heard.get(1).getIntExtra("disconnect_arg", 0));
    }

    @Test
    public void openAdIsOnlyForTheSplashScreenEvenWhenItFinishesLast() throws Exception {
        Device.giveConfig("http://localhost");
        // Splash is set up, MainActivity is created, and then splash is destroyed, so splash
        // finishes last.
        AppOpenManager manager = new AppOpenManager((MyApplication) Device.app());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        splash.pause().stop().destroy();
        // The open ad must be refused once the splash screen is gone, even though it finished
        // after MainActivity started.
        assertFalse(manager.showAd("open"));
    }

    @Test
    public void appOpenManagerLetsBannersLoadWhenTheProcessStarts() {
        // Clears any config left by earlier tests, so start-up runs without one.
        ServerConfig2.config = null;
        List<Intent> heard = Device.listen("NewAddressFetched");
        Device.startProcess();
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        // 600 ms covers the delay used when the NewAddressFetched broadcast is posted.
        Device.idle(600);
        // Several broadcasts can arrive. Only the one from openapp is checked, and get() fails the
        // test if none came.
        Intent openapp = heard.stream().filter(i -> "openapp".equals(i.getStringExtra("from"))).findFirst().get();
        assertEquals("load_banners", openapp.getStringExtra("type"));
    }
}
