/*
 * Main activity whose private menu handlers wrap the activity in small Runnable tasks and post
 * them with runOnUiThread. The tab helpers each call drawerLayout.a(false), bump the shared static
 * switchCount and hand a new fragment to the native showFragment. Other helpers build ACTION_VIEW
 * or SEND intents from values read out of a fresh AppConfig. Lifecycle, menu setup, back handling
 * and the receiver's onReceive are native methods.
 */
package com.ralledor.free.ui.vpn;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.n;

import com.ralledor.free.connection.ConnectionHelper;
import com.ralledor.free.connection.NavEvent;
import com.ralledor.free.ui.vpn.secondtab.VpnFragmentA;
import com.ralledor.free.ui.vpn.thirdtab.VpnFragmentB;
import com.ralledor.free.ui.vpn.hometab.VpnFragmentC;
import com.ralledor.free.ui.vpn.home.HomeFragment;
import com.ralledor.free.ui.vpn.servers.ServersFragment;
import com.ralledor.free.util.AppConfig;
import com.toonvpn.fast2023.R;

import np.dcc.protect.EntryPoint;

public class UserInfo extends AppCompatActivity {
    /**
     * Static, so it is shared by every UserInfo instance; each showXTab helper adds one, so three
     * tab switches from a fresh start take it from 0 to 3.
     */
    public static int switchCount = 0;
    public DrawerLayout drawerLayout;
    // Registers the native method implementations of this class
    static {
        EntryPoint.stub(38);
    }
    private static n fragmentManager;
    private androidx.navigation.b.a_2 navController;

    @Override
    public final native boolean j();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    /**
     * One receiver is created per activity instance as a field initializer; its own static block
     * registers its native onReceive separately from the activity's block.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        static {
            EntryPoint.stub(37);
        }

        @Override
        public final native void onReceive(Context context, Intent intent);
        // Builds a fresh ConnectionHelper on the application context each time and passes it the
        // activity, so no helper state carries over between events.
        private void onEvent(NavEvent event) {
            Activity activity= UserInfo.this.activity;
            ConnectionHelper connectionHelper=new ConnectionHelper(activity.getApplicationContext());
            connectionHelper.handle(activity);


        }



    };

/**
 * Must be non-null before the receiver's onEvent runs, since onEvent calls getApplicationContext
 * on it.
 */
Activity activity;

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);
    @Override
    public native void onBackPressed();

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);


    /**
     * Each on...ItemClick handler below wraps this activity in a task, posts it with runOnUiThread
     * and returns true so the click counts as handled; runOnUiThread runs the task at once when
     * already on the UI thread, otherwise it queues it.
     */
    private boolean onInfoItemClick(MenuItem item) {
        runOnUiThread(new InfoItemTask(this));
        return true;
    }
    private boolean onHomeItemClick(MenuItem item) {
        runOnUiThread(new HomeItemTask(this));
        return true;
    }

    private boolean onSupportItemClick(MenuItem item) {
        runOnUiThread(new SupportItemTask(this));
        return true;
    }

    private boolean onOfferItemClick(MenuItem item) {
        runOnUiThread(new OfferItemTask(this));
        return true;
    }

    private boolean onRateItemClick(MenuItem item) {
        runOnUiThread(new RateItemTask(this));
        return true;
    }


    private boolean onServersItemClick(MenuItem item) {
        runOnUiThread(new ServersItemTask(this));
        return true;
    }

    private boolean onVpnItemClick(MenuItem item) {
        runOnUiThread(new VpnItemTask(this));
        return true;
    }

    private boolean onMoreItemClick(MenuItem item) {
        runOnUiThread(new MoreItemTask(this));
        return true;
    }

    /**
     * Native; every tab helper here passes false for isAddToBackStack.
     */
    public final native void showFragment(Fragment fragment, boolean isAddToBackStack);

    /**
     * Builds a plain-text SEND intent with the app name as subject and opens it through a chooser
     * titled "Choose ..".
     */
    private void shareApp() {
        drawerLayout.a(false);
        AppConfig app=new AppConfig();
        // Read before the try block, so a failure inside getValue is not caught by the handler
        // below.
        String largeText = app.getValue("google_play");

        try {
            Intent e = new Intent("android.intent.action.SEND");
            e.setType("text/plain");
            e.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
            String sAux = "Let me recommend you this application\n";
            // If google_play holds a package id such as com.example.app, the shared text ends with
            // the Play Store link ...details?id=com.example.app.
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + largeText;
            e.putExtra("android.intent.extra.TEXT", sAux);
            startActivity(Intent.createChooser(e, "Choose .."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the youtube value from AppConfig with ACTION_VIEW; it has no try block, so a null
     * value (Uri.parse throws) or no handler for the link throws out of this method.
     */
    private void openYoutube() {
        drawerLayout.a(false);
        AppConfig app=new AppConfig();
        String web = app.getValue("youtube");
        Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(web));
        startActivity(intent);

    }

    /**
     * Same pattern as openYoutube with the instagram value, with the same exposure to null or
     * unhandled links.
     */
    private void openInstagram() {
        drawerLayout.a(false);
        AppConfig app=new AppConfig();
        String web=app.getValue("instagram");
        Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(web));
        startActivity(intent);

    }

    /**
     * Same ACTION_VIEW pattern for term_of_services_link, but unlike the other link helpers it
     * does not call drawerLayout.a(false) first.
     */
    private void openTermsOfService() {
        AppConfig app=new AppConfig();
        String web=app.getValue("term_of_services_link");
        Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(web));
        startActivity(intent);
    }

    /**
     * Increments switchCount, then shows a new VpnFragmentC without a back-stack entry.
     */
    private void showHomeTab() {
        drawerLayout.a(false);
        switchCount++;
        VpnFragmentC fragment1=new VpnFragmentC();


        Fragment fragment_home=new HomeFragment();

        showFragment(fragment1, false);
    }



    /**
     * Passes type "1" to the ServersFragment through its arguments Bundle, set before showFragment
     * so the fragment can read it with getArguments once attached.
     */
    private void showServersTab() {
        drawerLayout.a(false);
        switchCount++;

        Fragment fragment=new ServersFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type","1");
        fragment.setArguments(bundle);
        Fragment fragment_home=new HomeFragment();

        showFragment(fragment,false);
    }
    /**
     * Same steps as showHomeTab, but shows a new VpnFragmentA.
     */
    private void showSecondTab() {
        drawerLayout.a(false);
        switchCount++;
        VpnFragmentA fragment1=new VpnFragmentA();


        Fragment fragment_home=new HomeFragment();

        showFragment(fragment1, false);
    }
    /**
     * Same steps as showHomeTab, but shows a new VpnFragmentB.
     */
    private void showThirdTab() {
        drawerLayout.a(false);
        switchCount++;
        VpnFragmentB fragment1=new VpnFragmentB();


        Fragment fragment_home=new HomeFragment();

        showFragment(fragment1, false);
    }

}
