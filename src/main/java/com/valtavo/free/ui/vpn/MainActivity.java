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

/**
 * Main screen with a navigation drawer. The listener and runnable classes in this package call
 * back into it through its static entry points.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The reward receiver reads this field for the context and host of the ad. It must be non-null
     * by the time a show_reward broadcast is handled.
     */
    Activity activity;


    public DrawerLayout drawerLayout;
    /**
     * This is static, so one reference is shared by every instance and outlives the activity that
     * set it.
     */
    private static FragmentManager fragmentManager;
    /**
     * This is public and static, so the count survives activity recreation within the same
     * process, and any class can change it.
     */
    public static int rewardCount = 0;


    /**
     * Each instance gets its own receiver that captures this activity, so reward events act on the
     * activity that built it.
     */
    private BroadcastReceiver rewardReceiver = new MainActivity$1(this);

    public static boolean $r8$lambda$58MkULutDT0_pgaNeT_4aytcar4(MainActivity activity, MenuItem item) {
        return activity.g(item);
    }

    /**
     * Each entry point takes the activity explicitly. The synthetic classes call them by exact
     * name, so a rename breaks those callers.
     */
    public static void $r8$lambda$BHZQoR_MaZZN81f1GinfqkVLGOE(MainActivity activity) {
        activity.q();
    }

    public static boolean $r8$lambda$BQj8QQSHUwITXsrQG759r5rr_Yw(MainActivity activity, MenuItem item) {
        return activity.f(item);
    }

    public static void $r8$lambda$L9u1RmJOVD_gRaaYLFGhDSAQgUQ(MainActivity activity) {
        activity.o();
    }

    public static void $r8$lambda$O43kS_jKQQ_JTN7X9_IqCgkRAX8(MainActivity activity) {
        activity.m();
    }

    public static boolean $r8$lambda$QA6BBgwbiJimXnexzr50FMdahFA(MainActivity activity, MenuItem item) {
        return activity.d(item);
    }

    public static void $r8$lambda$RzsreRM4ZJwjje_WOCaq5Ad2kk0(MainActivity activity) {
        activity.r();
    }

    public static void $r8$lambda$VNlVmFKyUc0_AqflJA7CpRQVYcs(MainActivity activity) {
        activity.p();
    }

    public static boolean $r8$lambda$WrEjR5X69BPfsYWDym_8aDSccss(MainActivity activity, MenuItem item) {
        return activity.a(item);
    }

    public static boolean $r8$lambda$c3xWrjsGoskVy2LO13T_GM25mxM(MainActivity activity, MenuItem item) {
        return activity.c(item);
    }

    public static boolean $r8$lambda$fGRzBxlmZzDu9I2XYC_wTNMfzDc(MainActivity activity, MenuItem item) {
        return activity.b(item);
    }

    public static void $r8$lambda$m3fbOZnICz7CUms1tSMaEVXUmq8(MainActivity activity) {
        activity.s();
    }

    public static boolean $r8$lambda$qXUHyLN_4izt5k9Ay22199JuFYc(MainActivity activity, MenuItem item) {
        return activity.e(item);
    }

    public static void $r8$lambda$t6GHqDcZl2_cHMshWBD1Mkkf5s4(MainActivity activity) {
        activity.n();
    }


    /**
     * Every menu handler closes the drawer and posts its task with runOnUiThread, which runs it at
     * once on the UI thread or queues it otherwise. Returning true marks the click as consumed.
     */
    private boolean a(MenuItem item) {
        drawerLayout.closeDrawers();
        runOnUiThread(new MainActivity$$ExternalSyntheticLambda0(this));
        return true;
    }

    private boolean b(MenuItem item) {
        drawerLayout.closeDrawers();
        runOnUiThread(new MainActivity$$ExternalSyntheticLambda4(this));
        return true;
    }

    private boolean c(MenuItem item) {
        drawerLayout.closeDrawers();
        runOnUiThread(new MainActivity$$ExternalSyntheticLambda5(this));
        return true;
    }

    private boolean d(MenuItem item) {
        drawerLayout.closeDrawers();
        runOnUiThread(new MainActivity$$ExternalSyntheticLambda6(this));
        return true;
    }

    private boolean e(MenuItem item) {
        drawerLayout.closeDrawers();
        runOnUiThread(new MainActivity$$ExternalSyntheticLambda7(this));
        return true;
    }

    private boolean f(MenuItem item) {
        drawerLayout.closeDrawers();
        runOnUiThread(new MainActivity$$ExternalSyntheticLambda8(this));
        return true;
    }

    private boolean g(MenuItem item) {
        drawerLayout.closeDrawers();
        runOnUiThread(new MainActivity$$ExternalSyntheticLambda9(this));
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        drawerLayout = findViewById(R.id.drawer_layout);
        LocalBroadcastManager.getInstance(this).registerReceiver(rewardReceiver, new IntentFilter("NewAddressFetched"));
        Menu menu = ((NavigationView) findViewById(R.id.nav_view)).getMenu();
        menu.findItem(R.id.nav_home).setOnMenuItemClickListener(new MainActivity$$ExternalSyntheticLambda1(this));
        menu.findItem(R.id.nav_servers).setOnMenuItemClickListener(new MainActivity$$ExternalSyntheticLambda2(this));
        menu.findItem(R.id.nav_dns).setOnMenuItemClickListener(new MainActivity$$ExternalSyntheticLambda3(this));
        menu.findItem(R.id.nav_excluded).setOnMenuItemClickListener(new MainActivity$$ExternalSyntheticLambda10(this));
        menu.findItem(R.id.nav_faq).setOnMenuItemClickListener(new MainActivity$$ExternalSyntheticLambda11(this));
        menu.findItem(R.id.nav_privacy).setOnMenuItemClickListener(new MainActivity$$ExternalSyntheticLambda12(this));
        menu.findItem(R.id.nav_share).setOnMenuItemClickListener(new MainActivity$$ExternalSyntheticLambda13(this));
        if (savedInstanceState == null) {
            setFragmentShown(new HomeFragment(), false);
        }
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
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.add(R.id.container, fragment).addToBackStack(null);
        } else {
            transaction.replace(R.id.container, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    // Home is the screen under all the pushed ones.
    private void m() {
        rewardCount -= getSupportFragmentManager().getBackStackEntryCount();
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void n() {
        rewardCount++;
        Fragment fragment = new ServersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        fragment.setArguments(bundle);
        setFragmentShown(fragment, true);
    }

    private void o() {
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
        LocalBroadcastManager.getInstance(this).unregisterReceiver(rewardReceiver);
        super.onDestroy();
    }

    private void p() {
        rewardCount++;
        setFragmentShown(new ExcludedAppsFragment(), true);
    }

    private void q() {
        rewardCount++;
        setFragmentShown(new FaqFragment(), true);
    }

    // The web page counts itself when its view is made.
    private void r() {
        Fragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", ServerConfig2.getAppString("term_of_services_link"));
        fragment.setArguments(bundle);
        setFragmentShown(fragment, true);
    }

    /**
     * Any exception from building or launching the chooser is caught and only printed.
     */
    private void s() {
        String google_play = ServerConfig2.getAppString("google_play");
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareMessage = "Let me recommend you this application\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + google_play;
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(intent, "Choose .."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
