/*
 * Exercises MainActivity's navigation drawer and the screens it opens: each item shows its
 * fragment and Back returns to Home, the DNS screen checks and saves two addresses, the
 * excluded-apps screen writes its ticks through DatabaseHelper, and a reward request with no ad
 * loaded starts nothing. pick is the shared step: it fires a menu item, idles and returns the
 * fragment on top. The static rewardCount goes to 1 while a screen sits over Home and back to 0
 * once Home is alone, so it is reset before each activity is built.
 */
package com.valtavo.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.toonvpn.fast2023.R;
import com.valtavo.free.ui.vpn.MainActivity;
import com.valtavo.free.ui.vpn.dns.DnsFragment;
import com.valtavo.free.ui.vpn.excluded.ExcludedAppsFragment;
import com.valtavo.free.ui.vpn.faq.FaqFragment;
import com.valtavo.free.ui.vpn.home.HomeFragment;
import com.valtavo.free.ui.vpn.servers.ServersFragment;
import com.valtavo.free.ui.vpn.webview.WebViewFragment;
import com.valtavo.free.util.DatabaseHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private MainActivity activity;

    @Before
    public void openMain() throws Exception {
        Device.giveConfig("http://localhost");
        MainActivity.rewardCount = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.idle(100);
    }

    /**
     * performIdentifierAction returns false when no item with that id was performed, so the assert
     * catches a wrong id.
     */
    private Fragment pick(int item) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.performIdentifierAction(item, 0));
        Device.idle(100);
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackReturnsHome() {
        // Each row pairs a drawer id with the fragment class it must show.
        Object[][] items = {{R.id.nav_servers, ServersFragment.class}, {R.id.nav_dns, DnsFragment.class},
                {R.id.nav_excluded, ExcludedAppsFragment.class}, {R.id.nav_faq, FaqFragment.class},
                {R.id.nav_privacy, WebViewFragment.class}};
        for (Object[] item : items) {
            Fragment screen = pick((Integer) item[0]);
            assertEquals(item[1], screen.getClass());
            assertEquals(1, MainActivity.rewardCount);
            activity.onBackPressed();
            Device.idle(100);
            // After Back only Home is attached and rewardCount is back to 0.
            assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
            assertEquals(0, MainActivity.rewardCount);
        }
        // From the drawer, the servers screen gets type "1", and privacy opens the terms page
        // under the base URL the config was given.
        assertEquals("1", pick(R.id.nav_servers).getArguments().getString("type"));
        assertEquals("http://localhost/terms", pick(R.id.nav_privacy).getArguments().getString("url"));
        assertTrue(pick(R.id.nav_home) instanceof HomeFragment);
        assertEquals(0, MainActivity.rewardCount);

        // Share starts a chooser that wraps the real share intent, whose text ends with the app's
        // store id.
        pick(R.id.nav_share);
        Intent chooser = Device.nextStarted();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.example.vpn"));

        // With the drawer open, Back closes the drawer instead of finishing the activity.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dnsIsValidatedAndSaved() {
        SharedPreferences dns = activity.getSharedPreferences("dns", Context.MODE_PRIVATE);
        Fragment screen = pick(R.id.nav_dns);
        Device.idle(4000);
        EditText dns1 = screen.requireView().findViewById(R.id.dns1);
        EditText dns2 = screen.requireView().findViewById(R.id.dns2);
        assertEquals("1.1.1.1", dns1.getText().toString());
        // An octet above 255 is rejected while typing, and the field is cleared.
        dns1.setText("1.2.3.999");
        assertEquals("", dns1.getText().toString());

        // Unfinished addresses pass the typing check but fail on confirm, with a toast and nothing
        // saved.
        dns1.setText("10.0.");
        dns2.setText("10.0.");
        screen.requireView().findViewById(R.id.confirmDns).performClick();
        assertEquals("IP address is wrong !", ShadowToast.getTextOfLatestToast());
        assertTrue(dns.getAll().isEmpty());

        dns1.setText("");
        dns2.setText("8.8.4.4");
        screen.requireView().findViewById(R.id.confirmDns).performClick();
        assertEquals("1.1.1.1", dns.getString("DNS_1", null));
        assertEquals("8.8.4.4", dns.getString("DNS_2", null));
        Device.idle(100);
        // Saving closes the DNS screen, leaves Home alone and adds no reward.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(0, MainActivity.rewardCount);
    }

    @Test
    public void excludedAppsAreKeptInTheDatabase() {
        Fragment screen = pick(R.id.nav_excluded);
        Device.idle(1200);
        RecyclerView list = screen.requireView().findViewById(R.id.app_list_ex);
        // Row 0 is the test's own package; each check reads through a new DatabaseHelper, so what
        // is stored is checked, not a cached list.
        CheckBox box = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.excluded_checkbox);
        assertFalse(box.isChecked());
        box.performClick();
        assertEquals(List.of(activity.getPackageName()), new DatabaseHelper(activity).getExcludedPackages());
        box.performClick();
        assertTrue(new DatabaseHelper(activity).getExcludedPackages().isEmpty());
    }

    @Test
    public void rewardRequestWithoutAnAdIsHarmless() {
        // show_reward with no reward ad loaded must not start any activity.
        Intent reward = new Intent("NewAddressFetched").putExtra("type", "show_reward");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(reward);
        Device.idle(100);
        assertNull(Device.nextStarted());
    }
}
