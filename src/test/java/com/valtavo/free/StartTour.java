/*
 * Drives the app under Robolectric with native graphics, from process start to each drawer screen.
 * If a config file is given, its text first goes to ServerConfig2. The test then starts the
 * process through Device, builds the splash, and follows the intents that were started, accepting
 * the privacy screen when one shows up. Next it opens MainActivity and runs the drawer items in a
 * fixed order. For each item it saves a numbered PNG of the fragment and presses back, except for
 * share, where it prints the started intent instead.
 */
package com.valtavo.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;


import com.google.android.material.navigation.NavigationView;
import com.toonvpn.fast2023.R;
import com.valtavo.free.ui.vpn.MainActivity;
import com.valtavo.free.ui.vpn.PrivacyActivity;
import com.valtavo.free.ui.vpn.SplashActivity;
import com.valtavo.free.util.ServerConfig2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the program as a device starts it, from the manifest's
 * application and launcher, through each screen of the drawer. Prints each screen and saves a PNG
 * of it under target/screens. -Dconfig=FILE hands ServerConfig2 a config, as the decoder would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {
    /**
     * Counts the shots taken so far and prefixes each file name, so the PNGs sort in the order
     * they were taken: 01-splash.png, 02-privacy.png and so on.
     */
    private int shots;

    private void shot(String name, Activity activity) throws Exception {
        Device.idle(500);
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size, so the view must already be laid out; a
        // width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // %02d pads the count to two digits, so the third shot, named home, becomes 03-home.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
        // The relative path resolves against the working directory; mkdirs does nothing once the
        // folder exists.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " (" + activity.getClass().getSimpleName() + ") -> " + file);
    }

    @Test
    public void tour() throws Exception {
        String config = System.getProperty("config");
        if (config != null) {
            // The instance is dropped, so only the constructor's effect on ServerConfig2's shared
            // state matters.
            new ServerConfig2(new String(Files.readAllBytes(Paths.get(config)), StandardCharsets.UTF_8), (byte) 0);
        }
        // Called before the first activity is built, so every screen below starts after it.
        Device.startProcess();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot("splash", splash);
        // The loop below reads the intents started up to this point; if the splash started none,
        // the loop ends at once and the tour goes straight to MainActivity.
        Device.idle(4000);
        for (Intent next = Device.nextStarted(); next != null; next = Device.nextStarted()) {
            if (next.getComponent().getClassName().equals(PrivacyActivity.class.getName())) {
                // Built from the started intent, so the activity sees the extras the splash put in
                // it.
                PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
                shot("privacy", privacy);
                // Anything the accept handler starts is picked up by the same loop on its next
                // turn.
                privacy.findViewById(R.id.accept_btn).performClick();
            }
        }
        // Built fresh rather than from a started intent, so the main screen opens whether or not
        // an earlier screen started it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shot("home", main);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Each item except nav_share must leave a fragment in R.id.container; otherwise
        // findFragmentById returns null and getClass throws.
        int[] items = {R.id.nav_servers, R.id.nav_dns, R.id.nav_excluded, R.id.nav_faq, R.id.nav_privacy, R.id.nav_share};
        for (int item : items) {
            // Runs the item as a tap would, through the NavigationView's selection handling.
            menu.performIdentifierAction(item, 0);
            Device.idle(4500);
            if (item == R.id.nav_share) {
                // Share starts an activity instead of showing a fragment, so the test prints the
                // next started intent, or null if none was started, instead of taking a shot.
                System.out.println("screen: share -> " + shadowOf(Device.app()).getNextStartedActivity());
            } else {
                shot(main.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName(), main);
                // Leaves the item's screen before the next item runs.
                main.onBackPressed();
            }
        }
        // Goes back home through the drawer for a last shot; the only wait is the 500 that shot
        // itself passes to idle.
        menu.performIdentifierAction(R.id.nav_home, 0);
        shot("home", main);
    }
}
