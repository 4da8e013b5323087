/*
 * Tests three helpers under Robolectric. ReportSender must post each form to /report on a
 * MockWebServer, and send nothing once report_server_address is removed from the config.
 * MyFirebaseMessagingService must store a pushed address_changed value in the default preferences
 * when it is an https link, and not when it is an ftp one. ServerConfig2's static getters must
 * fall back both when config is null and when keys are missing. Each test sets the shared static
 * config it needs instead of relying on the order in which JUnit runs the tests.
 */
package com.valtavo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.valtavo.free.util.MyFirebaseMessagingService;
import com.valtavo.free.util.ReportSender;
import com.valtavo.free.util.ServerConfig2;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Waits up to 5 seconds. If a report was never sent, takeRequest returns null and getMethod
     * throws NullPointerException.
     */
    private static String report(MockWebServer server) throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/report", request.getPath());
        return request.getBody().readUtf8();
    }

    @Test
    public void reportsPostTheirFormsToTheReportServer() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Queues one default 200 response with an empty body for each of the four reports sent
            // below.
            for (int i = 0; i < 4; i++) {
                server.enqueue(new okhttp3.mockwebserver.MockResponse());
            }
            server.start();
            Device.giveConfig(server.url("/").toString().replaceAll("/$", ""));
            // get() without setup() only creates the activity; onCreate never runs.
            Activity activity = Robolectric.buildActivity(Activity.class).get();
            ReportSender sender = new ReportSender();

            // Requests are read one takeRequest per call and in order, so each sender call must
            // post exactly once before the next call.
            sender.reportOpened(activity, new ServerConfig2());
            String opened = report(server);
            // unique_id is empty in every form asserted here; app_version=3 appears in the opened,
            // install and url forms but not in connected. Only the prefix is checked, so phone and
            // what follows it may vary.
            assertTrue(opened, opened.startsWith("request=app_opened&unique_id=&app_version=3&phone="));
            sender.reportConnected(activity, new ServerConfig2());
            assertTrue(report(server).startsWith("request=connected&unique_id=&phone="));
            sender.reportInstall(activity, new ServerConfig2());
            assertTrue(report(server).startsWith("request=install&unique_id=&app_version=3&phone="));
            sender.reportUrl(new ServerConfig2(), "https://example.org/a b");
            // The URL is form-encoded: ':' becomes %3A, '/' becomes %2F and the space becomes %20,
            // not '+'.
            assertTrue(report(server).startsWith("request=url&url=https%3A%2F%2Fexample.org%2Fa%20b&app_version=3&phone="));

            // without an address nothing is sent
            ServerConfig2.config.getJSONObject("app").remove("report_server_address");
            sender.reportOpened(activity, new ServerConfig2());
            sender.reportConnected(activity, new ServerConfig2());
            sender.reportInstall(activity, new ServerConfig2());
            sender.reportUrl(new ServerConfig2(), "u");
            // None of the four calls above may post; a single stray request within one second
            // makes this non-null.
            assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        }
    }

    @Test
    public void pushedAddressIsStoredOnlyWhenItIsALink() {
        // create() runs onCreate; the test then calls onMessageReceived directly.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Opens the default preferences file, which PreferenceManager names <package>_preferences.
        SharedPreferences preferences = Device.app().getSharedPreferences(Device.app().getPackageName() + "_preferences", Context.MODE_PRIVATE);
        Bundle bundle = new Bundle();
        bundle.putString("address_changed", "ftp://elsewhere");
        service.onMessageReceived(new RemoteMessage(bundle));
        // The ftp link is refused outright: not even an empty value is stored under the key.
        assertFalse(preferences.contains("address_changed"));
        // Reuses the same bundle; this putString replaces the refused value.
        bundle.putString("address_changed", "https://config.example/v9");
        service.onMessageReceived(new RemoteMessage(bundle));
        // The link is stored exactly as sent.
        assertEquals("https://config.example/v9", preferences.getString("address_changed", null));
    }

    @Test
    public void configFallbacks() throws Exception {
        // Cleared first, because config is static shared state that another test may already have
        // set.
        ServerConfig2.config = null;
        // With no config, string and boolean getters give null and int getters give 0.
        assertNull(ServerConfig2.getAppString("google_play"));
        assertEquals(0, ServerConfig2.getAppInt("version"));
        assertNull(ServerConfig2.getNestedString("admob", "banner", "id"));
        assertEquals(0, ServerConfig2.getNestedInt("admob", "banner", "after"));
        assertNull(ServerConfig2.getNestedBoolean("admob", "banner", "status"));
        assertNull(ServerConfig2.getConnections());
        // Text that is not JSON leaves config null instead of throwing.
        new ServerConfig2("not json");
        assertNull(ServerConfig2.config);

        Device.giveConfig("http://localhost");
        new ServerConfig2("{\"app\":{}}");
        assertEquals("com.example.vpn", ServerConfig2.getAppString("google_play"));
        assertNull(ServerConfig2.getAppString("missing"));
        // A missing app key gives null for strings but -1 for ints, unlike the 0 that getAppInt
        // returns when config itself is null.
        assertEquals(-1, ServerConfig2.getAppInt("missing"));
        // With a config loaded, a missing nested string gives "" rather than null, while ints stay
        // 0 and booleans stay null.
        assertEquals("", ServerConfig2.getNestedString("admob", "missing", "id"));
        assertEquals(0, ServerConfig2.getNestedInt("admob", "missing", "after"));
        assertNull(ServerConfig2.getNestedBoolean("admob", "missing", "status"));
        // Connection index 9 is beyond this config and gives null, as an unknown language key
        // does; a missing setting gives 0.
        assertNull(ServerConfig2.getConnectionValue(9, "address"));
        assertNull(ServerConfig2.getLangString("text-99"));
        assertEquals(0, ServerConfig2.getSettingInt("missing"));
    }
}
