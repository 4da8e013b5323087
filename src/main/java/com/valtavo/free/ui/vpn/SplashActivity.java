/*
 * Runs the launch screen of the VPN app: it handles notification extras, waits for local
 * "NewAddressFetched" broadcasts, and then either shows a no-internet dialog or moves on to the
 * privacy or main screen, sometimes after an ad. The broadcast receiver is built in onCreate,
 * registered in onStart and unregistered in onStop and onDestroy, so broadcasts arrive only while
 * the screen is visible. Two flags, splashReady and fetchReady, gate the ad step in loadBanner.
 * Any exception along the ad path falls back to openNextScreen, so the user still leaves the
 * splash screen.
 */
package com.valtavo.free.ui.vpn;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.impl.WorkManagerImpl;

import com.toonvpn.fast2023.R;
import com.valtavo.free.ads.AdManager;
import com.valtavo.free.ads.BannerHelper;
import com.valtavo.free.util.DelayedTasks;
import com.valtavo.free.util.ServerConfig2;
import com.valtavo.free.util.VpnServiceChecker;

public class SplashActivity extends AppCompatActivity {
    /**
     * Set to true on every onStart and never reset in this class.
     */
    public static boolean appStarted = false;
    /**
     * splashReady and fetchReady are both set by handleResult, and loadBanner does nothing until
     * both are true.
     */
    boolean splashReady = false;
    boolean fetchReady = false;

    /**
     * Returns silently while either flag is false. Once both are set, it shows a native ad or a
     * banner and leaves after a delay, or it leaves at once when no ad applies.
     */
    void loadBanner() {
        String adType;

        try {

            if (fetchReady && splashReady) {
                try {
                    adType = new ServerConfig2().getSettingString("banner");
                    // Only the setting "admob" continues to ad loading. Any other value goes
                    // straight to the next screen, and so does a null, because switching on a null
                    // String throws and the outer catch calls openNextScreen.
                    switch (adType) {
                        case "admob":
                            break;
                        default:
                            openNextScreen();
                            return;
                    }
                    boolean bannerLoaded = true;
                    try {
                        ServerConfig2 config = new ServerConfig2();
                        AdManager manager = new AdManager(getApplicationContext());
                        boolean isBannerReady = manager.loadNativeAd(getApplicationContext());
                        if (!isBannerReady) {
                            // The banner is tried only when the native ad reports false, so at
                            // most one of the two loads here.
                            bannerLoaded = manager.loadBanner(getApplicationContext());
                        }

                        if (isBannerReady || bannerLoaded) {

                            // The int setting is widened to long and passed to DelayedRunnable,
                            // which then calls proceed, so the ad stays on screen for that long
                            // before navigation.
                            long delay = config.getSettingInt("banner_load_time");
                            new DelayedTasks.DelayedRunnable(this::proceed, delay);
                        } else {
                            openNextScreen();
                        }


                    } catch (Exception e) {

                        openNextScreen();
                    }
                } catch (Exception ignored) {
                    openNextScreen();
                }
            }
        } catch (Exception e) {
            openNextScreen();
        }
    }

    /**
     * Created in onCreate; onStart and onStop register and unregister this same instance.
     */
    private BroadcastReceiver receiver;

    static {
        try {
            // The load failure is caught and only printed. The call to sd in handleResult would
            // then throw, and the receiver's catch sends the user to the next screen.
            System.loadLibrary("ded");
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }

    native String sd(String a, String b, String nonce, Context context);

    /**
     * makeRestartActivityTask clears the existing task before the launch activity starts, and
     * exit(0) then ends this process, so the app comes back from a fresh start.
     */
    private static void restartApp(Context context) {
        final Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        final ComponentName componentName = intent.getComponent();
        final Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        context.startActivity(mainIntent);
        Runtime.getRuntime().exit(0);
    }

    private static void exitProcess(DialogInterface d, int index) {
        d.dismiss();
        // Kills this app's own process after the dialog is closed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    void retryApp(DialogInterface d, int index) {
        d.dismiss();
        Context context = getApplicationContext();
        restartApp(context);
    }

    void proceed() {
        openNextScreen();
    }

    /**
     * Counts launches in the "timers" preferences. A count of 0 means the first run: the count
     * becomes 1 and PrivacyActivity opens at once. Otherwise the count is incremented and
     * MainActivity opens after a delay of 3000. For example, a stored count of 4 becomes 5, and
     * then the main screen follows.
     */
    void openNextScreen() {
        Context context = this;
        SharedPreferences sharedPreferences = getSharedPreferences("timers", MODE_PRIVATE);
        int open_counts = sharedPreferences.getInt("open_counts", 0);
        try {

            if (open_counts == 0) {

                sharedPreferences.edit().putInt("open_counts", 1).apply();
                Intent main = new Intent(context, PrivacyActivity.class);
                startActivity(main);
            } else {
                sharedPreferences.edit().putInt("open_counts", open_counts + 1).apply();
                new DelayedTasks.DelayedRunnable(this::openMainDelayed, 3000);
            }

        } catch (Exception e) {
            // The fallback still increments the counter, so even a failed attempt moves the next
            // launch onto the main-screen path.
            sharedPreferences.edit().putInt("open_counts", open_counts + 1).apply();
            new DelayedTasks.DelayedRunnable(this::openMain, 3000);
        }
    }

    void openMain() {
        startActivity(new Intent(this, MainActivity.class));
    }

    private void openMainDelayed() {
        // This code will be executed after the specified delay
        startActivity(new Intent(this, MainActivity.class));
    }

    void showNoInternetDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom).create();
        alertDialog.setTitle("Internet Error");
        alertDialog.setMessage("Please check your internet connection.");
        // The dialog can't be cancelled, so the user has to pick Retry, which restarts the app, or
        // Exit, which kills the process.
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry"
                , (d, index) -> retryApp(d, index));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Exit"
                , (d, index) -> exitProcess(d, index));
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The "notf" extra decides how a launch from a notification is handled; "open" restarts
        // the app and skips the rest of onCreate.
        String notf = getIntent().getStringExtra("notf");
        if (notf != null) {

            if (notf.equalsIgnoreCase("open")) {

                restartApp(getApplicationContext());
                return;
            } else if (notf.equalsIgnoreCase("link")) {

                String url = getIntent().getStringExtra("link");

                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Prefers a specific app for known URL prefixes. If that app is missing,
                    // ActivityNotFoundException clears the package and the same intent goes to any
                    // handler. A null url is caught by the NullPointerException branch.
                    if (url.startsWith("https://instagram.com")) {

                        i.setPackage("com.instagram.android");
                    } else if (url.startsWith("http") || url.startsWith("googlechrome")) {

                        i.setPackage("com.android.chrome");
                    } else if (url.startsWith("market")) {

                        i.setPackage("com.android.vending");
                    }
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {

                        i.setPackage(null);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Cancels all WorkManager work for the app before the splash flow starts.
        WorkManagerImpl.getInstance(getApplicationContext()).cancelAllWork();
        receiver = new BroadcastReceiver() {
            private void handleResult(Intent intent) {

                // When the VPN service is already running, both flags are set here, so the
                // loadBanner call at the end goes ahead whatever "from" says.
                if (new VpnServiceChecker().isServiceRunning(getApplicationContext())) {
                    splashReady = true;
                    fetchReady = true;
                    SplashActivity activity = SplashActivity.this;
                    boolean isServiceRunning = new VpnServiceChecker().isServiceRunning(activity.getApplicationContext());
                    if (isServiceRunning) {

                        Context context = activity.getApplicationContext();
                        SharedPreferences preferences = context.getSharedPreferences("bytecode", Context.MODE_PRIVATE);
                        String bytecode = preferences.getString("bytecode", null);
                        // The stored value is split into three parts for the native decoder
                        int firstPartEndIndex = bytecode.length() / 4;
                        // For a 20-character value the first end index is 5, so the parts are
                        // [0,5), [5,10) and [10,20); the third part always takes the remainder,
                        // about half. Below 4 characters the first two parts are empty.
                        String firstPart = bytecode.substring(0, firstPartEndIndex);


                        int secondPartEndIndex = firstPartEndIndex * 2;
                        String secondPart = bytecode.substring(firstPartEndIndex, secondPartEndIndex);


                        int thirdPartEndIndex = bytecode.length();
                        String thirdPart = bytecode.substring(secondPartEndIndex, thirdPartEndIndex);
                        String decoded = activity.sd(firstPart, secondPart, thirdPart,activity.getApplicationContext());
                        // The output of sd builds the config; BannerHelper and AdManager then load
                        // a rewarded interstitial and show the disconnect ad on this activity.
                        ServerConfig2 config = new ServerConfig2(decoded);
                        BannerHelper helper = new BannerHelper(config);
                        AdManager manager = new AdManager(activity.getApplicationContext());

                        manager.loadRewardedInterstitial(activity.getApplicationContext());
                        BannerHelper.showDisconnectAd(activity);
                    }
                }


                // "start" marks the splash side as ready and any other value marks the fetch side.
                // A missing "from" throws, and onReceive's catch then opens the next screen.
                String from = intent.getStringExtra("from");
                if (from.equalsIgnoreCase("start")) {
                    splashReady = true;
                } else {
                    fetchReady = true;
                }
                loadBanner();
            }

            @Override
            public final void onReceive(Context context, Intent intent) {
                try {
                    String type = intent.getStringExtra("type");
                    // A missing "type" throws inside the try, and the catch opens the next screen.
                    // Unknown types are ignored.
                    if (type.equalsIgnoreCase("ok")) {
                        openNextScreen();
                    } else if (type.equalsIgnoreCase("network")) {
                        showNoInternetDialog();
                    } else {

                        if (type.equalsIgnoreCase("load_banners")) {

                            // handleResult runs after a delay of 500 instead of inside onReceive,
                            // with the same intent captured.
                            new DelayedTasks.DelayedRunnable(() -> handleResult(intent), 500L);
                        }
                    }
                } catch (Exception e) {
                    openNextScreen();
                }
            }
        };

        setContentView(R.layout.activity_splash_screen);
        try {

            TextView textView = findViewById(R.id.loadingText);
            // Fades the loading text from transparent to opaque over 1000, then reverses, and
            // repeats without end.
            Animation fadeInOut = new AlphaAnimation(0.0f, 1.0f);
            fadeInOut.setDuration(1000);
            fadeInOut.setStartOffset(50);
            fadeInOut.setRepeatMode(Animation.REVERSE);
            fadeInOut.setRepeatCount(Animation.INFINITE);

            textView.startAnimation(fadeInOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {

        // Only local broadcasts with the action "NewAddressFetched" reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("NewAddressFetched"));
        appStarted = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        // onStart registers the receiver again
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onStop();
    }
}
