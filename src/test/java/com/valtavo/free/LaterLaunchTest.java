/*
 * Checks a launch that follows earlier ones: with open_counts at 4, the splash screen in a fresh
 * process starts nothing within 2000 of idling, then starts MainActivity directly, without the
 * privacy step of a first launch, and raises the count to 5.
 */
package com.valtavo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.valtavo.free.ui.vpn.MainActivity;
import com.valtavo.free.ui.vpn.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaterLaunchTest {

    @Test
    public void laterLaunchGoesFromSplashToMain() {
        // commit writes synchronously, so the count is saved before the process and the splash
        // screen start.
        Device.app().getSharedPreferences("timers", Context.MODE_PRIVATE).edit().putInt("open_counts", 4).commit();
        Device.startProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Device.idle(2000);
        assertNull(Device.nextStarted());
        Device.idle(3000);
        Intent main = Device.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(5, Device.app().getSharedPreferences("timers", Context.MODE_PRIVATE).getInt("open_counts", 0));
    }
}
