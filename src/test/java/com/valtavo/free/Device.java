/*
 * Static helpers that make Robolectric act like the device for the tests: the application, the
 * decoded config, process-start providers, main-looper time, WorkManager, local broadcast capture,
 * the running-service list and started activities. Nothing is reset between calls, so receivers
 * and shadow state persist for the rest of the test.
 */
package com.valtavo.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.v2ray.ang.service.V2RayVpnService;
import com.valtavo.free.util.ServerConfig2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the device does around the program under Robolectric, and the config its decoder gives. */
final class Device {
    /**
     * Private constructor; only the static members are meant to be used.
     */
    private Device() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The test config, as the native decoder would hand it over, with {server} as given. */
    static void giveConfig(String server) throws IOException {
        // Reads the whole config.json test resource as UTF-8 text.
        String json = new String(Device.class.getResourceAsStream("/config.json").readAllBytes(), StandardCharsets.UTF_8);
        // The JSON goes to ServerConfig2 directly, without the native decoder that MyApplication
        // calls.
        new ServerConfig2(json.replace("{server}", server), (byte) 0);
    }

    /** The system creates the manifest's providers before the program runs; Robolectric does not. */
    static void startProcess() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward by the given time and runs every task due
        // in that span, such as the 600 ms delayed broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and the program's own threads run until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of a 20 ms sleep plus 50 ms of looper time, about 2 s of wall time
        // and 5 s of looper time, before the final assert.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** WorkManager on direct executors and an in-memory database, as its test helper sets it. */
    static void directWorkManager() {
        // Runnable::run executes work on the calling thread, so enqueued work completes inside the
        // calling test step.
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app(), config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** Collects the local broadcasts of one action. */
    static List<Intent> listen(String action) {
        List<Intent> heard = new ArrayList<>();
        // The receiver is never unregistered. The returned list keeps filling as matching
        // broadcasts arrive.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter(action));
        return heard;
    }

    /** The system's list of running services, with the VPN service in it or not. */
    static void vpnRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        // A running-services entry that names V2RayVpnService. Passing false sets an empty list
        // instead.
        info.service = new ComponentName(app(), V2RayVpnService.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    static Intent nextStarted() {
        // Returns the next started activity's intent and removes it from the shadow's queue, or
        // null when there is none.
        return shadowOf(app()).getNextStartedActivity();
    }
}
