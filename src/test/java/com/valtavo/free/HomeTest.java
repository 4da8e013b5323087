/*
 * Drives MainActivity's home screen under Robolectric through a connection's life: a server-pick
 * broadcast, the VPN permission result, the connected screen, the disconnect dialog, the ping
 * checks that set the connected screen's state, the delayed auto-disconnect work and the startup
 * dialogs. Each test starts from a freshly built activity and changes ServerConfig2.config in
 * place just before the step that reads it. State passes between the app and the test through
 * local broadcasts on "connectionState", the app_pref and timers preferences, and the static
 * MainActivity.rewardCount.
 */
package com.valtavo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.toonvpn.fast2023.R;
import com.v2ray.ang.service.V2RayVpnService;
import com.valtavo.free.ui.vpn.MainActivity;
import com.valtavo.free.ui.vpn.home.ConnectedFragment;
import com.valtavo.free.util.MyWorker;
import com.valtavo.free.util.ServerConfig2;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept beside activity so tests can drive lifecycle steps such as pause, stop and destroy, or
     * rebuild the activity; closeHome closes whichever controller is current at the end.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Set by connect or built directly in a test; its shadow reports whether the VPN service
     * stopped itself.
     */
    private V2RayVpnService service;

    @Before
    public void openHome() throws Exception {
        // frames at their own times: the endless progress animation of an attempt would hold idling
        ShadowChoreographer.setPaused(true);
        // The config is given before the activity is built, since startupDialogsFollowTheConfig
        // shows that what appears at startup depends on config values present when MainActivity is
        // set up.
        Device.giveConfig("http://localhost");
        // WorkManager is prepared before the activity exists, because the auto-disconnect test
        // later reads the VPN_JOB the activity enqueues back out of WorkManager.
        Device.directWorkManager();
        // rewardCount is a static field, so it is reset here rather than relying on the new
        // activity; the connect test expects exactly 1 afterwards.
        MainActivity.rewardCount = 0;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Device.idle(100);
    }

    @After
    public void closeHome() {
        controller.close();
    }

    /**
     * The last fragment in the manager's list is treated as the screen on top; with no fragment
     * attached, get(-1) fails.
     */
    private Fragment top() {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    /**
     * Always reads from the first fragment, taken to be Home, even while another screen is on top
     * of it; requireView throws if that fragment has no view.
     */
    private String homeText(int id) {
        return ((TextView) activity.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(id)).getText().toString();
    }

    /** The tunnel is a device: on Robolectric a VPN network stands for it. */
    private static void tunnelUp() {
        ConnectivityManager cm = (ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same Network object keys both the NetworkInfo and the capabilities below, so both
        // calls must use it.
        Network network = ShadowNetwork.newInstance(77);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // The VPN transport is added and NOT_VPN removed, so the network reads as a VPN whichever
        // of the two properties a check looks at.
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(capabilities).removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN);
        // The NetworkInfo also reports TYPE_VPN and CONNECTED, for code that reads the older
        // NetworkInfo API instead of capabilities.
        shadowOf(cm).addNetwork(network, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkCapabilities(network, capabilities);
    }

    /** A server is picked (type 10); the system asks for the VPN permission and the user allows it. */
    private void pickServer() {
        // getInstance works from the application context, so this is the same manager the activity
        // listens on.
        LocalBroadcastManager.getInstance(Device.app()).sendBroadcast(new Intent("connectionState").putExtra("type", 10));
        Device.idle(100);
        // The first activity started after the pick is taken as the permission prompt, and it is
        // handed back below as the request of the result.
        Intent prompt = Device.nextStarted();
        // A null prepare result makes later VpnService.prepare calls report the permission as
        // already granted.
        ShadowVpnService.setPrepareResult(null);
        // receiveResult matches the prompt intent to the request code the activity used and
        // delivers RESULT_OK to it.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, null);
    }

    private void connect() throws Exception {
        // always_connect is set before the pick so the connected screen settles on its good state
        // without a ping request, as the third screen in pingChainDecidesTheConnectedScreen shows.
        ServerConfig2.config.getJSONObject("app").put("always_connect", "true");
        tunnelUp();
        pickServer();
        // The connected screen must be on top before the started service is read, since the app
        // asks for the service on the way there.
        Device.await(() -> top() instanceof ConnectedFragment);
        // the system starts the service that the program asked for
        Intent started = shadowOf(Device.app()).getNextStartedService();
        assertEquals(V2RayVpnService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built here
        // from the same intent for later isStoppedBySelf checks.
        service = Robolectric.buildService(V2RayVpnService.class, started).create().get();
    }

    /**
     * Returns -1 while no server index has been saved, which lets a test tell an untouched
     * preference from server 0.
     */
    private int currentServer() {
        return activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getInt("current_server", -1);
    }

    @Test
    public void connectReachesConnectedAndShowsTheConnectedScreen() throws Exception {
        connect();
        // One reward is counted by the time the connection is up, measured from the 0 set in
        // openHome.
        assertEquals(1, MainActivity.rewardCount);
        assertEquals(activity.getString(R.string.disconnect_ask), homeText(R.id.connect_state));
        // The country text shows the current server from the given config.
        assertEquals("GERMANY", homeText(R.id.text_country));
    }

    @Test
    public void timeoutMovesToTheNextServerAndWraps() throws Exception {
        // Without tunnelUp no attempt ever connects, so each timeout moves current_server on.
        ServerConfig2.config.getJSONObject("settings").put("timeout", 300);
        pickServer();
        // The index goes 1, 2, then wraps back to 0, so the pick cycles through three servers.
        Device.await(() -> currentServer() == 1);
        Device.await(() -> currentServer() == 2);
        Device.await(() -> currentServer() == 0);
    }

    @Test
    public void closingTheAppDuringAnAttemptDropsItsTimeout() throws Exception {
        ServerConfig2.config.getJSONObject("settings").put("timeout", 300);
        pickServer();
        // Waits until the attempt is visibly under way before the activity is torn down.
        Device.await(() -> activity.getString(R.string.connecting).equals(homeText(R.id.connect_state)));
        // Destroying the activity mid-attempt must drop its pending timeout: a timeout that still
        // fired during the next 1000 of idling would move current_server off -1.
        controller.pause().stop().destroy();
        Device.idle(1000);
        assertEquals(-1, currentServer());
    }

    @Test
    public void disconnectStopsTheServiceOnlyForItsOwnAttempt() throws Exception {
        connect();
        // Back from the connected screen returns to Home while the VPN stays up.
        activity.onBackPressed();
        Device.idle(100);
        // disconnect_arg holds the number of the live attempt; the broadcast below carries attempt
        // + 1, a number that belongs to no live attempt.
        int attempt = activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getInt("disconnect_arg", 0);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("connectionState").putExtra("type", -150).putExtra("disconnect_arg", attempt + 1));
        Device.idle(100);
        // Home still offers to disconnect, so a -150 from another attempt was ignored.
        assertEquals(activity.getString(R.string.disconnect_ask), homeText(R.id.connect_state));

        // While connected, tapping connect opens the disconnect dialog instead of starting an
        // attempt.
        activity.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.connect).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View confirm = dialog.findViewById(R.id.disconnect_confirm);
        Device.idle(3100);
        // The confirm button is only expected to be enabled after 3100 of idling, so it is tapped
        // after that.
        assertTrue(confirm.isEnabled());
        // Listening starts right before the tap, so heard holds only the broadcasts that the
        // confirm causes.
        List<Intent> heard = Device.listen("connectionState");
        confirm.performClick();
        // The service stops itself inside the click, before any idling.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(activity.getString(R.string.tap_to_connect), homeText(R.id.connect_state));
        // no disconnect ad: the -150 of this attempt comes all the same
        Device.idle(1000);
        // The first broadcast heard carries the saved attempt number, not the attempt + 1 used
        // above.
        assertEquals(attempt, heard.get(0).getIntExtra("disconnect_arg", 0));
    }

    @Test
    public void disconnectDialogBackKeepsTheVpnAndConfirmWithoutTheAdSendsTheAttempt() throws Exception {
        connect();
        int attempt = activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getInt("disconnect_arg", 0);
        // The Home view is kept because the same connect button is tapped again once the first
        // dialog is closed.
        View home = activity.getSupportFragmentManager().getFragments().get(0).requireView();
        home.findViewById(R.id.connect).performClick();
        // back_to_main closes the dialog; after 1100 of idling the service is still running and
        // Home still offers to disconnect.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.back_to_main).performClick();
        Device.idle(1100);
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertEquals(activity.getString(R.string.disconnect_ask), homeText(R.id.connect_state));

        // With the disconnect entry's status false, confirming has no ad to wait for and sends
        // this attempt's disconnect_arg directly.
        ServerConfig2.config.getJSONObject("admob").getJSONObject("disconnect").put("status", false);
        List<Intent> heard = Device.listen("connectionState");
        home.findViewById(R.id.connect).performClick();
        View confirm = ShadowAlertDialog.getLatestDialog().findViewById(R.id.disconnect_confirm);
        Device.idle(3100);
        confirm.performClick();
        Device.idle(100);
        assertEquals(attempt, heard.get(0).getIntExtra("disconnect_arg", 0));
    }

    /**
     * Shows a new ConnectedFragment through the activity's own method, so each call starts a new
     * ping chain that reads the config as it stands at that moment.
     */
    private ConnectedFragment showConnected() {
        ConnectedFragment connected = new ConnectedFragment();
        activity.setFragmentShown(connected, true);
        Device.idle(100);
        return connected;
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(Fragment screen, int id) {
        return screen.requireView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pingChainDecidesTheConnectedScreen() throws Exception {
        JSONObject app = ServerConfig2.config.getJSONObject("app");
        // down is started only to obtain a real URL and is then shut down, so ping_url_1 points at
        // a server that is no longer listening; up answers a single request with 204.
        try (MockWebServer up = new MockWebServer(); MockWebServer down = new MockWebServer()) {
            down.start();
            app.put("ping_url_1", down.url("/ping").toString());
            down.shutdown();
            up.enqueue(new MockResponse().setResponseCode(204));
            app.put("ping_url_2", up.url("/ping").toString());

            // The first URL fails, so the chain moves on to ping_url_2, which answers, and the
            // screen shows Connected with a ping reading.
            ConnectedFragment first = showConnected();
            Device.await(() -> shown(first, R.id.OK_CONNECTION_TEXT));
            // takeRequest blocks until up has received a request, so this proves the second URL
            // was tried, and with HEAD.
            assertEquals("HEAD", up.takeRequest().getMethod());
            assertEquals("Connected", ((TextView) first.requireView().findViewById(R.id.OK_CONNECTION_TEXT)).getText().toString());
            assertTrue(((TextView) first.requireView().findViewById(R.id.PING)).getText().toString().startsWith("Ping :  "));

            List<Intent> heard = Device.listen("connectionState");
            // With ping_url_2 set to "-1" the second link fails as well, so the chain ends on No
            // connection and sends a -150 broadcast.
            app.put("ping_url_2", "-1");
            ConnectedFragment second = showConnected();
            Device.await(() -> shown(second, R.id.BAD_CONNECTION_TEXT));
            assertEquals("No connection", ((TextView) second.requireView().findViewById(R.id.BAD_CONNECTION_TEXT)).getText().toString());
            Device.idle(100);
            assertEquals(-150, heard.get(0).getIntExtra("type", 0));

            // With always_connect true the screen shows Connected without pinging: up still counts
            // only the request from the first screen.
            app.put("always_connect", "true");
            ConnectedFragment third = showConnected();
            Device.await(() -> shown(third, R.id.OK_CONNECTION_TEXT));
            assertEquals(1, up.getRequestCount());
        }
    }

    @Test
    public void autoDisconnectWorkStopsTheVpnAndNotifies() throws Exception {
        // Built without an intent, so the worker has a created service to stop.
        service = Robolectric.buildService(V2RayVpnService.class).create().get();
        ServerConfig2.config.getJSONObject("app").put("always_connect", "true");
        // Showing the connected screen enqueues the VPN_JOB work; always_connect lets the screen
        // reach OK without a ping.
        ConnectedFragment connected = showConnected();
        Device.await(() -> shown(connected, R.id.OK_CONNECTION_TEXT));
        WorkInfo job = WorkManager.getInstance(activity).getWorkInfosByTag("VPN_JOB").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, job.getState());
        // The delay is read from the stored WorkSpec, where initialDelay is in milliseconds:
        // 60_000, one minute.
        assertEquals(60_000, WorkManagerImpl.getInstance(activity).getWorkDatabase().workSpecDao().getWorkSpec(job.getId().toString()).initialDelay);
        assertFalse(shadowOf(service).isStoppedBySelf());

        // the job's worker as WorkManager runs it when the delay is over
        WorkerParameters parameters = new WorkerParameters(job.getId(), Data.EMPTY, job.getTags(), new WorkerParameters.RuntimeExtras(), 1,
                Runnable::run, new WorkManagerTaskExecutor(Runnable::run), WorkerFactory.getDefaultWorkerFactory(), null, null);
        // Calling doWork directly runs the worker now rather than after the delay, and the direct
        // executors keep it on the test thread, so the service stop and the notification can be
        // checked right after.
        assertEquals(ListenableWorker.Result.success(), new MyWorker(activity, parameters).doWork());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The first posted notification is the one from the worker.
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("VPN stopped", shadowOf(notification).getContentTitle().toString());
        assertEquals("The connection time is over", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void startupDialogsFollowTheConfig() throws Exception {
        SharedPreferences timers = activity.getSharedPreferences("timers", Context.MODE_PRIVATE);
        Device.idle(2000);
        // the review on the launch that review_lunch_count names, the snack banner below version 1003
        assertEquals(1, timers.getInt("lunch_count", 0));
        assertTrue(timers.getLong("snack", 0) > 0);

        // version is changed before a new activity is built, because the startup dialogs are
        // chosen when the activity is set up; at 1003 the Update dialog appears.
        ServerConfig2.config.getJSONObject("app").put("version", 1003);
        controller.close();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Device.idle(2100);
        AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Update", shadowOf(update).getTitle().toString());
        // The neutral button opens the app's store page, limited to the store's package.
        update.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Device.idle(100);
        Intent store = Device.nextStarted();
        assertEquals("market://details?id=com.example.vpn", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }
}
