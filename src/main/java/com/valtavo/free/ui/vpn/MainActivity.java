/*
 * Hosts the app's main screen: a navigation drawer whose menu items change fragments in one
 * container, plus a local broadcast receiver kept for the activity's lifetime. Each drawer click
 * closes the drawer and posts a task to the UI thread, and the listener and task classes come back
 * in through the static lambda methods, which call the private show and open methods. Pushed
 * screens go on the back stack. The static rewardCount rises when showServers, showDns,
 * showExcludedApps or showFaq pushes a screen and falls when screens are popped, so it must stay
 * in step with the back stack.
 */
package com.valtavo.free.ui.vpn;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.toonvpn.fast2023.R;
import com.valtavo.free.ads.BannerHelper;
import com.valtavo.free.ui.vpn.dns.DnsFragment;
import com.valtavo.free.ui.vpn.excluded.ExcludedAppsFragment;
import com.valtavo.free.ui.vpn.faq.FaqFragment;
import com.valtavo.free.ui.vpn.home.HomeFragment;
import com.valtavo.free.ui.vpn.servers.ServersFragment;
import com.valtavo.free.ui.vpn.webview.WebViewFragment;
import com.valtavo.free.util.ServerConfig2;

public class MainActivity extends AppCompatActivity {
    Activity activity;


    public DrawerLayout drawerLayout;
    private static FragmentManager fragmentManager;
    /**
     * Static, so the count outlives a single activity instance. Example: showServers then showDns
     * gives 2; showHome then subtracts the back stack count of 2, bringing it back to 0.
     */
    public static int rewardCount = 0;


    /**
     * Built with this activity when the field is initialized, before onCreate runs, but it
     * receives nothing until onCreate registers it.
     */
    private BroadcastReceiver rewardReceiver = new RewardReceiver(this);

    public static boolean lambdaOnShareItemClick(MainActivity activity, MenuItem item) {
        return activity.onShareItemClick(item);
    }

    /**
     * Each entry point takes the activity explicitly. The listener and task classes call them by
     * exact name, so a rename breaks those callers.
     */
    public static void lambdaShowFaq(MainActivity activity) {
        activity.showFaq();
    }

    public static boolean lambdaOnPrivacyItemClick(MainActivity activity, MenuItem item) {
        return activity.onPrivacyItemClick(item);
    }

    public static void lambdaShowDns(MainActivity activity) {
        activity.showDns();
    }

    public static void lambdaShowHome(MainActivity activity) {
        activity.showHome();
    }

    public static boolean lambdaOnExcludedItemClick(MainActivity activity, MenuItem item) {
        return activity.onExcludedItemClick(item);
    }

    public static void lambdaOpenTermsOfService(MainActivity activity) {
        activity.openTermsOfService();
    }

    public static void lambdaShowExcludedApps(MainActivity activity) {
        activity.showExcludedApps();
    }

    public static boolean lambdaOnHomeItemClick(MainActivity activity, MenuItem item) {
        return activity.onHomeItemClick(item);
    }

    public static boolean lambdaOnDnsItemClick(MainActivity activity, MenuItem item) {
        return activity.onDnsItemClick(item);
    }

    public static boolean lambdaOnServersItemClick(MainActivity activity, MenuItem item) {
        return activity.onServersItemClick(item);
    }

    public static void lambdaShareApp(MainActivity activity) {
        activity.shareApp();
    }

    public static boolean lambdaOnFaqItemClick(MainActivity activity, MenuItem item) {
        return activity.onFaqItemClick(item);
    }

    public static void lambdaShowServers(MainActivity activity) {
        activity.showServers();
    }


    /**
     * Every menu handler closes the drawer and posts its task with runOnUiThread, which runs it at
     * once on the UI thread or queues it otherwise. Returning true marks the click as consumed.
     */
    private boolean onHomeItemClick(MenuItem item) {
        drawerLayout.closeDrawers();
        runOnUiThread(new HomeItemTask(this));
        return true;
    }

    private boolean onServersItemClick(MenuItem item) {
        drawerLayout.closeDrawers();
        runOnUiThread(new ServersItemTask(this));
        return true;
    }

    private boolean onDnsItemClick(MenuItem item) {
        drawerLayout.closeDrawers();
        runOnUiThread(new DnsItemTask(this));
        return true;
    }

    private boolean onExcludedItemClick(MenuItem item) {
        drawerLayout.closeDrawers();
        runOnUiThread(new ExcludedItemTask(this));
        return true;
    }

    private boolean onFaqItemClick(MenuItem item) {
        drawerLayout.closeDrawers();
        runOnUiThread(new FaqItemTask(this));
        return true;
    }

    private boolean onPrivacyItemClick(MenuItem item) {
        drawerLayout.closeDrawers();
        runOnUiThread(new PrivacyItemTask(this));
        return true;
    }

    private boolean onShareItemClick(MenuItem item) {
        drawerLayout.closeDrawers();
        runOnUiThread(new ShareItemTask(this));
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        drawerLayout = findViewById(R.id.drawer_layout);
        // Only local broadcasts with the action NewAddressFetched reach rewardReceiver; onDestroy
        // undoes this registration, so the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(rewardReceiver, new IntentFilter("NewAddressFetched"));
        Menu menu = ((NavigationView) findViewById(R.id.nav_view)).getMenu();
        // Each of the seven menu items gets its own listener holding this activity; if an id were
        // missing from the nav_view menu, findItem would return null and this call would throw.
        menu.findItem(R.id.nav_home).setOnMenuItemClickListener(new HomeItemClickListener(this));
        menu.findItem(R.id.nav_servers).setOnMenuItemClickListener(new ServersItemClickListener(this));
        menu.findItem(R.id.nav_dns).setOnMenuItemClickListener(new DnsItemClickListener(this));
        menu.findItem(R.id.nav_excluded).setOnMenuItemClickListener(new ExcludedItemClickListener(this));
        menu.findItem(R.id.nav_faq).setOnMenuItemClickListener(new FaqItemClickListener(this));
        menu.findItem(R.id.nav_privacy).setOnMenuItemClickListener(new PrivacyItemClickListener(this));
        menu.findItem(R.id.nav_share).setOnMenuItemClickListener(new ShareItemClickListener(this));
        // On recreation the FragmentManager restores the earlier fragments itself, so Home is
        // added only when there is no saved state, which keeps a second Home from going over the
        // restored one.
        if (savedInstanceState == null) {
            setFragmentShown(new HomeFragment(), false);
        }
        // Runs on every creation, including recreation after a configuration change.
        new BannerHelper(new ServerConfig2()).loadExitAd(this);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    /**
     * A screen on the back stack goes over the ones below, which keep their views and receivers.
     * Without the back stack it takes the place of all of them.
     */
    public final void setFragmentShown(Fragment fragment, boolean addToBackStack) {
        // commitAllowingStateLoss lets the change go ahead even after the activity's state was
        // saved, where commit would throw; such a change can be lost if the activity is later
        // restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.add(R.id.container, fragment).addToBackStack(null);
        } else {
            transaction.replace(R.id.container, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    // Home is the screen under all the pushed ones.
    private void showHome() {
        // Subtracting the entry count undoes one count per pushed screen; POP_BACK_STACK_INCLUSIVE
        // with a null name then pops every entry, leaving the Home that was placed by replace.
        rewardCount -= getSupportFragmentManager().getBackStackEntryCount();
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void showServers() {
        rewardCount++;
        Fragment fragment = new ServersFragment();
        Bundle bundle = new Bundle();
        // Arguments set through the bundle are kept by the framework when the fragment is
        // recreated, unlike values passed to a constructor.
        bundle.putString("type", "1");
        fragment.setArguments(bundle);
        setFragmentShown(fragment, true);
    }

    private void showDns() {
        rewardCount++;
        setFragmentShown(new DnsFragment(), true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer without touching the count. Otherwise it pops one
        // pushed screen and lowers the count to match. Only with an empty back stack does it fall
        // through to the default, which leaves the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            rewardCount--;
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // LocalBroadcastManager is process-wide, so without this call it would keep holding and
        // delivering to this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(rewardReceiver);
        super.onDestroy();
    }

    private void showExcludedApps() {
        rewardCount++;
        setFragmentShown(new ExcludedAppsFragment(), true);
    }

    private void showFaq() {
        rewardCount++;
        setFragmentShown(new FaqFragment(), true);
    }

    // The web page counts itself when its view is made.
    private void openTermsOfService() {
        Fragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // The link comes from ServerConfig2 under term_of_services_link and reaches the fragment
        // as its url argument.
        bundle.putString("url", ServerConfig2.getAppString("term_of_services_link"));
        fragment.setArguments(bundle);
        setFragmentShown(fragment, true);
    }

    /**
     * Any exception from building or launching the chooser is caught and only printed.
     */
    private void shareApp() {
        String google_play = ServerConfig2.getAppString("google_play");
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareMessage = "Let me recommend you this application\n";
            // The text is a fixed sentence, a line break, then the Play Store details URL with the
            // google_play value as its id. The chooser asks the user for the target app each time.
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + google_play;
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(intent, "Choose .."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
