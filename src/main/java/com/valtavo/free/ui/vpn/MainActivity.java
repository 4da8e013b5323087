package com.valtavo.free.ui.vpn;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.f;
import androidx.fragment.app.n;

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


    private androidx.navigation.b.a_2 navController;
    public DrawerLayout drawerLayout;
    /**
     * This is static, so one reference is shared by every instance and outlives the activity that
     * set it.
     */
    private static n fragmentManager;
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

    // Lambda bodies and most members below are implemented in native code.
    public static native boolean $r8$lambda$58MkULutDT0_pgaNeT_4aytcar4(MainActivity activity, MenuItem item);

    /**
     * Each entry point takes the activity explicitly. The synthetic classes call them by exact
     * name, so a rename breaks those callers.
     */
    public static native void $r8$lambda$BHZQoR_MaZZN81f1GinfqkVLGOE(MainActivity activity);

    public static native boolean $r8$lambda$BQj8QQSHUwITXsrQG759r5rr_Yw(MainActivity activity, MenuItem item);

    public static native void $r8$lambda$L9u1RmJOVD_gRaaYLFGhDSAQgUQ(MainActivity activity);

    public static native void $r8$lambda$O43kS_jKQQ_JTN7X9_IqCgkRAX8(MainActivity activity);

    public static native boolean $r8$lambda$QA6BBgwbiJimXnexzr50FMdahFA(MainActivity activity, MenuItem item);

    public static native void $r8$lambda$RzsreRM4ZJwjje_WOCaq5Ad2kk0(MainActivity activity);

    public static native void $r8$lambda$VNlVmFKyUc0_AqflJA7CpRQVYcs(MainActivity activity);

    public static native boolean $r8$lambda$WrEjR5X69BPfsYWDym_8aDSccss(MainActivity activity, MenuItem item);

    public static native boolean $r8$lambda$c3xWrjsGoskVy2LO13T_GM25mxM(MainActivity activity, MenuItem item);

    public static native boolean $r8$lambda$fGRzBxlmZzDu9I2XYC_wTNMfzDc(MainActivity activity, MenuItem item);

    public static native void $r8$lambda$m3fbOZnICz7CUms1tSMaEVXUmq8(MainActivity activity);

    public static native boolean $r8$lambda$qXUHyLN_4izt5k9Ay22199JuFYc(MainActivity activity, MenuItem item);

    public static native void $r8$lambda$t6GHqDcZl2_cHMshWBD1Mkkf5s4(MainActivity activity);


    private native boolean a(MenuItem item);

    private native boolean b(MenuItem item);

    private native boolean c(MenuItem item);

    private native boolean d(MenuItem item);

    private native boolean e(MenuItem item);

    private native boolean f(MenuItem item);

    private native boolean g(MenuItem item);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public final native boolean j();

    public final native void a(f fragment, boolean shown);

    private native void m();

    private native void n();

    private native void o();

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    @Override
    public native void onBackPressed();

    @Override
    public native void onDestroy();

    private native void p();

    private native void q();

    private native void r();

    private native void s();
}
