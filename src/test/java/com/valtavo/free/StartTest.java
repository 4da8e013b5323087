/*
 * Follows the way in through SplashActivity: a first launch leads to PrivacyActivity, whose accept
 * button opens MainActivity with Home in its container. The splash also shows an Internet Error
 * dialog on a "network" broadcast and passes notification links on to other apps. Robolectric only
 * records activities started by code, so each next intent is taken from Device.nextStarted and
 * built here by hand.
 */
package com.valtavo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.toonvpn.fast2023.R;
import com.valtavo.free.ui.vpn.MainActivity;
import com.valtavo.free.ui.vpn.PrivacyActivity;
import com.valtavo.free.ui.vpn.SplashActivity;
import com.valtavo.free.ui.vpn.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchGoesThroughPrivacyToMain() {
        Device.startProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Device.idle(2000);
        // With no open count saved, after 2000 of idling the splash goes to the privacy screen.
        Intent privacy = Device.nextStarted();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());

        PrivacyActivity privacyActivity = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        privacyActivity.findViewById(R.id.accept_btn).performClick();
        // Accepting finishes the privacy screen and starts the main one.
        assertTrue(privacyActivity.isFinishing());
        Intent main = Device.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Device.idle(100);
        assertTrue(mainActivity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void internetErrorAndNotificationLinks() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // type "network" on NewAddressFetched makes the splash show Internet Error with a Retry
        // button.
        Intent network = new Intent("NewAddressFetched").putExtra("type", "network");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(Device.app()).sendBroadcast(network);
        Device.idle(100);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Internet Error", shadowOf(dialog).getTitle().toString());
        assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        splash.destroy();

        // the app that the link's prefix names opens it
        Intent link = new Intent(Device.app(), SplashActivity.class).putExtra("notf", "link").putExtra("link", "https://instagram.com/p");
        // The link's host names an app, so the opening intent is pinned to that app's package,
        // with the link as data.
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        Intent opened = Device.nextStarted();
        assertEquals("com.instagram.android", opened.getPackage());
        assertEquals(Uri.parse("https://instagram.com/p"), opened.getData());

        // without that app any app may open it
        shadowOf(Device.app()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        Intent anyApp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x"));
        shadowOf(Device.app().getPackageManager()).addResolveInfoForIntent(anyApp, browser);
        // Only the link changes; the notf extra stays "link".
        link.putExtra("link", "market://details?id=x");
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        opened = Device.nextStarted();
        // The market link names no known app, so the intent goes out unpinned and the registered
        // browser can take it.
        assertNull(opened.getPackage());
        assertEquals(Uri.parse("market://details?id=x"), opened.getData());
    }
}
