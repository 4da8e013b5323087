/*
 * Covers the server list that Home's country box opens: tab contents by server type, saving a
 * picked row and telling Home to connect, flag URLs under a German locale, smart selection picking
 * server 0 even after the activity is gone, and the one-time Servers notice. openServers taps
 * Home's box, idles 1200 for the list and finds the ServersFragment among the attached fragments;
 * rows reads every row's text so whole lists can be compared. Tests change ServerConfig2.config
 * and the timers and app_pref preferences in place, then check the broadcasts heard on
 * "connectionState".
 */
package com.valtavo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.toonvpn.fast2023.R;
import com.valtavo.free.ui.vpn.MainActivity;
import com.valtavo.free.ui.vpn.servers.ServersAdapter;
import com.valtavo.free.ui.vpn.servers.ServersFragment;
import com.valtavo.free.util.ServerConfig2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    /**
     * Kept so a test can destroy the activity during a wait, and so closeHome can close it
     * afterwards.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openHome() throws Exception {
        Device.giveConfig("http://localhost");
        MainActivity.rewardCount = 0;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Device.idle(100);
    }

    @After
    public void closeHome() {
        controller.close();
    }

    /** The servers screen, opened from Home's server box, with its list shown. */
    private Fragment openServers() {
        // Fragment 0 is Home, whose country box opens the servers screen over it.
        activity.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.connect_country).performClick();
        Device.idle(1200);
        // get fails with NoSuchElementException if no ServersFragment was attached.
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ServersFragment).findFirst().get();
    }

    private static List<String> rows(Fragment screen) {
        RecyclerView list = screen.requireView().findViewById(R.id.serversList);
        List<String> names = new ArrayList<>();
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so every
        // row must fit on the screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.mtrl_list_item_text)).getText().toString());
        }
        return names;
    }

    @Test
    public void tabsListTheirServersOfTheChosenType() {
        Fragment screen = openServers();
        // The first tab lists SMART SELECTION ahead of its type's servers.
        assertEquals(List.of("SMART SELECTION", "FRANKFURT", "PARIS"), rows(screen));
        TabLayout tabs = screen.requireView().findViewById(R.id.tabLayout);
        assertEquals("Premium", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        Device.idle(2200);
        // After 2200 of idling the Premium tab shows only its own server, with no smart-selection
        // row.
        assertEquals(List.of("TOKYO"), rows(screen));

        activity.onBackPressed();
        Device.idle(100);
        // vpn_type "custom" in timers narrows the list the next time the screen opens: only PARIS,
        // still after SMART SELECTION.
        activity.getSharedPreferences("timers", Context.MODE_PRIVATE).edit().putString("vpn_type", "custom").commit();
        assertEquals(List.of("SMART SELECTION", "PARIS"), rows(openServers()));
    }

    @Test
    public void pickingARowSavesItAndAsksHomeToConnect() {
        // offline: Home answers the pick with its Internet Error dialog instead of an attempt
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Fragment screen = openServers();
        List<Intent> heard = Device.listen("connectionState");
        RecyclerView list = screen.requireView().findViewById(R.id.serversList);
        // Position 2 is PARIS; with the smart row at 0 it is saved as server index 1, the position
        // minus one.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Device.idle(100);
        assertEquals(1, activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getInt("current_server", 0));
        assertEquals(10, heard.get(0).getIntExtra("type", 0));
        // The pick pops the servers screen off the back stack and leaves rewardCount at 0.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0, MainActivity.rewardCount);
    }

    @Test
    public void flagOfAServerIsFoundWhateverTheDisplayLanguage() throws Exception {
        // The flag must resolve to de.png under a German default locale too; finally restores US
        // so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            Fragment screen = openServers();
            List<String> heard = new ArrayList<>();
            // setEventListener is static, so this listener replaces any earlier one; each event is
            // a JSON string that holds img.
            ServersAdapter.setEventListener(heard::add);
            RecyclerView list = screen.requireView().findViewById(R.id.serversList);
            // Position 1 is FRANKFURT.
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("http://localhost/flags/de.png", new JSONObject(heard.get(0)).getString("img"));
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void smartSelectionPicksTheFirstServerEvenWhenTheScreenIsLeft() throws Exception {
        // Offline again, so the pick ends at Home's broadcast instead of a real attempt.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        JSONObject banner = ServerConfig2.config.getJSONObject("admob").getJSONObject("smart_connect_banner");
        // With the banner off the smart pick completes without the 5.5 s wait.
        banner.put("status", false);
        SharedPreferences prefs = activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        // Server 2 is saved first, so the 0 read below shows that smart selection overwrote it
        // with the first server.
        prefs.edit().putInt("current_server", 2).commit();
        List<Intent> heard = Device.listen("connectionState");
        RecyclerView list = openServers().requireView().findViewById(R.id.serversList);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        Device.await(() -> !heard.isEmpty());
        assertEquals(10, heard.get(0).getIntExtra("type", 0));
        assertEquals(0, prefs.getInt("current_server", -1));
        // The pick's dialog is closed and the servers screen is off the back stack.
        assertFalse(pick.isShowing());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        // with the banner the pick waits 5.5 s, and the screen is gone by its end
        banner.put("status", true);
        list = openServers().requireView().findViewById(R.id.serversList);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        // The activity is destroyed while the banner wait runs; Thread.sleep lets 5.5 s of real
        // time pass, and the dialog must still end up dismissed.
        controller.pause().stop().destroy();
        Thread.sleep(5500);
        Device.await(() -> !waiting.isShowing());
    }

    @Test
    public void openServersNoticeShowsOnceAndThenWaitsItsTime() {
        openServers();
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The notice appears on the first open of the screen.
        assertEquals("Servers", shadowOf(notice).getTitle().toString());
        notice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Device.idle(100);
        long dismissed = activity.getSharedPreferences("timers", Context.MODE_PRIVATE).getLong("open_servers_msg", 0);
        // open_servers_msg is stored in seconds, so it is compared with the clock in seconds with
        // a 5-second slack.
        assertEquals(System.currentTimeMillis() / 1000, dismissed, 5);

        activity.onBackPressed();
        Device.idle(100);
        openServers();
        Dialog latest = ShadowDialog.getLatestDialog();
        // Reopening right away shows no new dialog: the latest one is still the first notice.
        assertSame(notice, latest);
    }
}
