/*
 * Runs the VPN home screen. A tap either opens the server list or toggles the V2Ray connection,
 * and the screen follows the connection through a "connectionState" local broadcast receiver and
 * through delayed checks. An attempt runs startConnection on a worker thread, which reads the
 * saved server index from "app_pref", imports that server's config, starts the service and briefly
 * keeps a Looper alive to post the ad and a state check. onVpnStateChanged handles CONNECTING,
 * CONNECTED and DISCONNECTED, sets the connected and connecting flags, and posts the matching UI
 * work. A timeout armed at each start calls tryNextServer, and the CONNECTED and DISCONNECTED
 * branches disarm it.
 */
package com.valtavo.free.ui.vpn.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.toonvpn.fast2023.R;
import com.v2ray.ang.dto.EConfigType;
import com.v2ray.ang.dto.ServerConfig;
import com.v2ray.ang.dto.V2rayConfig;
import com.v2ray.ang.service.V2RayServiceManager;
import com.v2ray.ang.service.V2RayVpnService;
import com.v2ray.ang.util.AngConfigManager;
import com.v2ray.ang.util.MmkvManager;
import com.valtavo.free.ads.AdManager;
import com.valtavo.free.ads.BannerHelper;
import com.valtavo.free.ui.vpn.MainActivity;
import com.valtavo.free.ui.vpn.servers.ServersFragment;
import com.valtavo.free.util.AppOpenManager;
import com.valtavo.free.util.DelayedTasks;
import com.valtavo.free.util.ReportSender;
import com.valtavo.free.util.ReviewRequester;
import com.valtavo.free.util.ServerConfig2;
import com.valtavo.free.util.ServerNameResolver;
import com.valtavo.free.util.StoreLauncher;

import java.util.Locale;
import java.util.Timer;

import kotlin.random.Random;

@SuppressLint({"SetTextI18n", "SdCardPath"})
@SuppressWarnings("ApplySharedPref")
public class HomeFragment extends Fragment {
    //------------------------------------------------------Variables--------------------------------------------------------

    private View rootView = null;

    TextView uploadSpeed = null, downloadSpeed = null, timerText = null;
    // True once an attempt reaches CONNECTED, or when the service is found running at view
    // creation. The tap handlers use it to choose between opening the server list and calling
    // toggleConnection.
    private boolean connected = false;
    private ImageView connectButton = null;
    // Passed to every BannerHelper and ReportSender created here, and replaced with a fresh
    // ServerConfig2 when a broadcast of type -200 arrives.
    ServerConfig2 remoteConfig = null;
    // Seconds counted for the connection timer. startElapsedTimer resets it to its argument only
    // when an earlier timer existed, and disconnectVpn splits it into hours, minutes and seconds.
    int elapsedSeconds = 0;
    private CircularProgressBar progressBar = null;
    // Limits the ad work in onResume to the first resume of this fragment instance.
    private boolean resumed = false;
    private Timer timer = null;
    // True from the start of an attempt in toggleConnection until CONNECTED, DISCONNECTED or a
    // timeout retry clears it. While it is true, another toggle stops the service instead of
    // starting a second attempt.
    private boolean connecting = false;
    // Set true when the view is created and on onResume, and false on onStop. A delayed
    // restoreConnectionState reads it to decide between reporting CONNECTED and tearing the
    // attempt down.
    private Boolean visible = null;
    // Held as Object and checked with instanceof before each use. It is disarmed by setting the
    // DelayedRunnable's runnable field to null, not by a cancel call.
    private Object timeoutTask;
    // Gates the disconnect ad in showDisconnectDialog; both dialog buttons set it back to false.
    private Boolean dialogShown = false;
    // The "app_pref" store that holds current_server and disconnect_arg. It is assigned in
    // onCreateView, so every method that reads it needs the view to have been created first.
    SharedPreferences prefs;

    //-----------------------------------------------------Methods-----------------------------------------------------------


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // Builds the home view. It registers for "connectionState" broadcasts first, and onDestroy
        // unregisters the same receiver.
        remoteConfig = new ServerConfig2();

        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(receiver, new IntentFilter("connectionState"));

        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        prefs = requireActivity().getApplicationContext().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        BannerHelper bannerHelper = new BannerHelper(remoteConfig);
        bannerHelper.bindHomeBanner(requireActivity(), rootView);

        progressBar = rootView.findViewById(R.id.circularProgressBar);
        timerText = rootView.findViewById(R.id.textView);
        connectButton = rootView.findViewById(R.id.connect);
        uploadSpeed = rootView.findViewById(R.id.upload_speed);

        // Both speed labels start at zero until a broadcast or a timer task writes new figures.
        uploadSpeed.setText(getString(R.string.transfer_bytes, 0));
        downloadSpeed = rootView.findViewById(R.id.download_speed);
        downloadSpeed.setText(getString(R.string.transfer_bytes, 0));
        // hasActiveVpn only calls isVpnServiceRunning again, so the inner else branch runs only
        // when the service stops between the two checks.
        if (hasActiveVpn()) {
            if (isVpnServiceRunning()) {
                timer = new Timer();
                // With the service already running, SpeedFiguresTask refreshes only the speed
                // figures each second. The elapsed counter is not started here.
                timer.schedule(new SpeedFiguresTask(this), 1000, 1000);
                try {
                    // A timeout armed earlier by this fragment instance is disarmed here, because
                    // the service is already up and there is nothing left to retry.
                    if (timeoutTask != null && timeoutTask instanceof DelayedTasks.DelayedRunnable) {
                        ((DelayedTasks.DelayedRunnable) timeoutTask).runnable = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connecting = false;
                connected = true;
                showServerFlag();
                requireActivity().runOnUiThread(this::showConnectedUi);

            } else {
                String seconds = "";
                try {
                    timerText.setText("");
                    timerText.setVisibility(View.VISIBLE);
                    try {
                        if (timeoutTask != null && timeoutTask instanceof DelayedTasks.DelayedRunnable) {
                            ((DelayedTasks.DelayedRunnable) timeoutTask).runnable = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    connecting = false;
                    connected = true;
                    showServerFlag();
                    try {
                        String[] strings = seconds.split(":");
                        int secondsTimes = Integer.parseInt(strings[0]) * 60 * 60;
                        secondsTimes += Integer.parseInt(strings[1]) * 60;
                        secondsTimes += Integer.parseInt(strings[2]);
                        elapsedSeconds += secondsTimes;
                        startElapsedTimer(secondsTimes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    requireActivity().runOnUiThread(this::showConnectedUi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // With no running service the timer row is hidden, and a connected report is still
            // sent through ReportSender.
            LinearLayout timerBox = rootView.findViewById(R.id.timer_box);
            timerBox.setVisibility(View.INVISIBLE);
            new ReportSender().reportConnected(getActivity(), remoteConfig);
        }

        //----------------------------------------------Events----------------------------------------

        connectButton.setOnClickListener(this::onConnectClick);
        // The country row always opens the server list, whatever the connection state.
        LinearLayout linearLayout = rootView.findViewById(R.id.connect_country);
        linearLayout.setOnClickListener(this::onServersClick);
        // The touch target and header buttons are wired inside a try. If a view is missing from
        // the layout, findViewById returns null and the call throws, which is only logged, and the
        // rest of the screen keeps working.
        try {
            LinearLayout linearLayout_main = rootView.findViewById(R.id.linearLayout);
            linearLayout_main.setOnTouchListener(this::onConnectTouch);
            ImageButton imageButton_openDrawer = rootView.findViewById(R.id.menuBtn);
            ImageButton imageButton_openServersFromMenu = rootView.findViewById(R.id.serversBtn);
            ImageButton imageButton_shareApp = rootView.findViewById(R.id.typeBtn);
            imageButton_openDrawer.setOnClickListener(this::openDrawer);
            imageButton_openServersFromMenu.setOnClickListener(this::openServersFromMenu);
            imageButton_shareApp.setOnClickListener(this::shareApp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Report the app start and show the startup dialogs after a delay
        if (!hasActiveVpn()) {
            new ReportSender().reportOpened(requireActivity(), remoteConfig);
            new DelayedTasks.DelayedRunnable(this::showStartupDialogs, 2000L);
        }
        // Empties MmkvManager's server list on each view creation. startConnection imports the
        // chosen server again before every start.
        MmkvManager.INSTANCE.removeAllServer();
        visible = true;
        return rootView;
    }

    // Gives press feedback: the view grows by 0.2 on down and returns to scale 1.0 on up or
    // cancel. The tap action runs only after the up animation ends. Returning true on ACTION_DOWN
    // keeps the later ACTION_UP coming to this listener.
    private boolean onConnectTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().cancel();
                // scaleXBy adds 0.2 to the current scale, so a view at 1.0 reaches 1.2. The cancel
                // before it stops any half-run animation, so the growth starts from the current
                // size.
                v.animate().scaleXBy(0.2f).setDuration(100).start();
                v.animate().scaleYBy(0.2f).setDuration(100).start();
                return true;

            // A cancelled gesture returns to scale 1.0 without running the tap action.
            case MotionEvent.ACTION_CANCEL:
                v.animate().cancel();
                v.animate().scaleX(1.0f).setDuration(100).start();
                v.animate().scaleY(1.0f).setDuration(100).start();
                return true;
            case MotionEvent.ACTION_UP:
                v.animate().cancel();
                v.animate().scaleX(1.0f).setDuration(100).start();
                // The end action sits on the Y animation only, so onConnectPressed runs once that
                // 100 ms animation finishes.
                v.animate().scaleY(1.0f).setDuration(100).withEndAction(this::onConnectPressed).start();
                return true;

        }
        // Move and all other actions return false and are left to the view.
        return false;
    }

    // Reached from the touch listener's end action. When not connected it opens the server list so
    // a server is picked first. While an attempt is still connecting, connected is false, so a tap
    // also opens the list.
    final void onConnectPressed() {
        if (!connected) openServers();
        else {
            toggleConnection();
        }
    }

    // Click path for the connect button, with the same rule as onConnectPressed.
    private void onConnectClick(View view) {
        if (!connected) openServers();
        else {
            toggleConnection();
        }
    }

    // Runs two seconds after a fresh view creation. By then getContext() may be null, which ends it
    // early.
    final void showStartupDialogs() {
        if (getContext() == null) return;
        try {
            if (getContext() == null)
                return;
            // These remote app values drive what follows: version chooses between the banner and
            // the update dialog, and review with review_lunch_count drives the review prompt.
            int newVersion = ServerConfig2.getAppInt("version");
            String reviewType = ServerConfig2.getAppString("review");
            int showReviewOnLunch = ServerConfig2.getAppInt("review_lunch_count");
            SharedPreferences sharedPreferencesCount = getContext()
                    .getSharedPreferences("timers", Context.MODE_PRIVATE);
            // The launch count is read and incremented, but it is stored only when a review type
            // is configured. With no review value the method returns before any banner or dialog
            // is shown.
            int lunchCount = sharedPreferencesCount.getInt("lunch_count", 0);
            ++lunchCount;
            if (reviewType == null) return;
            SharedPreferences.Editor editorCount = sharedPreferencesCount.edit();
            editorCount.putInt("lunch_count", lunchCount);
            editorCount.apply();
            // The review request fires only on the launch where the stored count equals
            // review_lunch_count. For example, with 5 it fires on the fifth counted launch and
            // never again, because the count keeps rising.
            if (reviewType.equalsIgnoreCase("in-app") && (showReviewOnLunch != -1 || lunchCount != -1) && lunchCount == showReviewOnLunch) {
                new ReviewRequester(requireActivity()).requestReview();
            }

            // A remote version below 1003 shows the optional snackbar banner; 1003 or more shows
            // the update dialog with a store button.
            if (1003 > newVersion) {
                if (ServerConfig2.getNestedBoolean("custom_banner", "snack", "status")) {
                    FrameLayout topBanner = rootView.findViewById(R.id.topbanner);
                    int expire = ServerConfig2.getNestedInt("custom_banner", "snack", "expire");
                    SharedPreferences sharedPreferences = getContext()
                            .getSharedPreferences("timers", Context.MODE_PRIVATE);
                    Long lastShow = sharedPreferences.getLong("snack", 0);
                    // Times are in seconds. The banner is skipped while fewer than expire seconds
                    // have passed since the stored snack time. With expire 3600 and a last show
                    // 1000 seconds ago it stays hidden. A stored time of 0 or an expire of 0
                    // always lets it show.
                    if (!lastShow.equals((long) 0) && expire != 0 && System.currentTimeMillis() / 1000 - lastShow < expire) {
                        return;
                    }
                    Snackbar snackbar = Snackbar.make(topBanner, ServerConfig2.getNestedString("custom_banner", "snack", "text"), Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Dismiss", view -> dismissSnackbar(snackbar, view));
                    // setDuration replaces the LENGTH_INDEFINITE given to make, so the banner
                    // closes after 6000 ms unless it is dismissed earlier.
                    snackbar.setDuration(6000);

                    snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE);
                    snackbar.setActionTextColor(Color.YELLOW);
                    snackbar.setTextColor(Color.WHITE);
                    snackbar.getView().setBackgroundColor(Color.parseColor("#000000"));
                    snackbar.getView().setOnClickListener(view -> openBannerLink(snackbar, view));
                    // This slide mode replaces the fade mode set a few lines above, so the fade
                    // mode has no effect.
                    snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
                    // The show time is written before the snackbar appears, so the expire check
                    // counts from this display.
                    long time = System.currentTimeMillis() / 1000;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong("snack", time);
                    editor.apply();
                    snackbar.show();
                }
            } else {
                // The update dialog's title, text and single button label come from the remote
                // language strings. The button opens the store link.
                final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom).create();
                dialog.setTitle(ServerConfig2.getLangString("text-13"));
                dialog.setMessage(ServerConfig2.getLangString("text-14"));
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, ServerConfig2.getLangString("text-15"), (dialog1, which) -> openGooglePlay(dialog1, which));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Dismisses the update dialog, then hands the remote google_play value to StoreLauncher.
    private void openGooglePlay(DialogInterface dialog, int which) {
        dialog.dismiss();
        String link = ServerConfig2.getAppString("google_play");
        new StoreLauncher().openLink(link, requireActivity());
    }

    // A tap on the banner body opens the banner's remote link, then dismisses the banner.
    private void openBannerLink(Snackbar snackbar, View view) {
        String link = ServerConfig2.getNestedString("custom_banner", "snack", "link");
        new StoreLauncher().openLink(link, requireActivity());
        snackbar.dismiss();
    }

    private static void dismissSnackbar(Snackbar snackbar, View view) {
        snackbar.dismiss();
    }

    // Builds a plain-text share whose link appends the remote google_play value to the store
    // details URL as its id parameter. Any exception while starting the chooser is only logged.
    private void shareApp(View view) {
        String google_play = ServerConfig2.getAppString("google_play");
        try {
            final Intent intent = new Intent(Intent.ACTION_SEND);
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

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    // Runs on a worker thread started by toggleConnection or onActivityResult. Only entries whose
    // no value is v2ray or custom are started; any other value returns without starting anything.
    private void startConnection() {
        int current = getCurrentServer();
        String address;
        String no;
        address = ServerConfig2.getConnectionValue(current, "address");
        no = ServerConfig2.getConnectionValue(current, "no");
        // If the saved index has no address, the method falls back to entry 0. For example, a
        // saved 7 with no address at 7 retries 0. If 0 is empty too, the error dialog is posted to
        // the UI thread.
        if (address == null) {
            current = 0;
            address = ServerConfig2.getConnectionValue(current, "address");
            no = ServerConfig2.getConnectionValue(current, "no");
            if (address == null) {
                requireActivity().runOnUiThread(this::showConnectionError);
                return;
            }
        }
        if (no.equalsIgnoreCase("v2ray") || no.equalsIgnoreCase("custom")) {
            // The timeout is armed through the UI thread before anything starts, so a slow start
            // can still hand over to tryNextServer.
            requireActivity().runOnUiThread(this::startTimeoutTimer);
            // Clear all notifications, also through the side channel on old platforms
            NotificationManagerCompat compat = NotificationManagerCompat.from(getContext());
            compat.cancelAll();
            // Each attempt stores a fresh random disconnect_arg. A -150 broadcast disconnects only
            // when it carries this same value, so a request tied to an older attempt is ignored.
            prefs.edit().putInt("disconnect_arg", Random.Default.nextInt(999999)).apply();
            if (no.equalsIgnoreCase("custom")) {
                // A custom entry holds a full JSON config. It is parsed with Gson into
                // V2rayConfig, passed to importConfig, and stored under an empty key.
                ServerConfig serverConfig = ServerConfig.Companion.create(EConfigType.CUSTOM);
                serverConfig.setRemarks("1");
                serverConfig.setFullConfig(new Gson().fromJson(address, V2rayConfig.class));
                AngConfigManager.INSTANCE.importConfig(
                        address, "", null);
                MmkvManager.INSTANCE.encodeServerConfig("", serverConfig);
                // VpnService.prepare returns null once consent is held. With a non-null intent
                // this branch starts nothing.
                if (VpnService.prepare(requireActivity().getApplicationContext()) == null) {
                    ServerNameResolver serverNameResolver = new ServerNameResolver();
                    // The name saved here is what showServerFlag later reads to choose the flag
                    // and the country label.
                    requireActivity().getSharedPreferences("kotlin-pref", Context.MODE_PRIVATE).edit()
                            .putString("servername", serverNameResolver.getServerName(current, remoteConfig)).apply();
                    V2RayServiceManager.INSTANCE.startV2Ray(getContext());
                    BannerHelper bannerHelper = new BannerHelper(remoteConfig);
                    onVpnStateChanged("CONNECTING");
                    // This worker thread has no Looper. prepare lets the Handlers be created here,
                    // and loop keeps the thread alive to run their callbacks, until the looper
                    // quits after the last of them.
                    Looper.prepare();
                    Handler interThread = new Handler();
                    interThread.postDelayed(() -> showInterstitialAd(bannerHelper), 1000);
                    Handler handler = new Handler();
                    int connect = ServerConfig2.getAppInt("connect_delay");
                    // The custom branch checks the state after 1 ms, while the v2ray branch waits
                    // connect_delay.
                    handler.postDelayed(this::restoreConnectionStateDelayed, 1);
                    // quitSafely at 1000 ms lets messages already due by then run, including the
                    // ad posted for 1000 ms. loop then returns and the worker thread ends.
                    handler.postDelayed(Looper.myLooper()::quitSafely, 1000);
                    Looper.loop();
                }
            } else if (no.equalsIgnoreCase("v2ray")) {
                // A v2ray entry goes to importBatchConfig as it is, instead of being parsed here.
                AngConfigManager.INSTANCE.importBatchConfig(
                        address, "", true);
                if (VpnService.prepare(requireActivity().getApplicationContext()) == null) {
                    BannerHelper bannerHelper = new BannerHelper(remoteConfig);
                    ServerNameResolver serverNameResolver = new ServerNameResolver();
                    requireActivity().getSharedPreferences("kotlin-pref", Context.MODE_PRIVATE).edit()
                            .putString("servername", serverNameResolver.getServerName(current, remoteConfig)).apply();
                    V2RayServiceManager.INSTANCE.startV2Ray(getContext());
                    onVpnStateChanged("CONNECTING");
                    Looper.prepare();
                    Handler interThread = new Handler();
                    interThread.postDelayed(() -> showInterstitialAd(bannerHelper), 1000);
                    Handler handler = new Handler();
                    handler.postDelayed(
                            this::restoreConnectionState, ServerConfig2.getAppInt("connect_delay")
                    );
                    // The looper lives until the later of 1000 ms and connect_delay, so the
                    // delayed state check still runs. For example, a delay of 3000 keeps it alive
                    // for 3000 ms.
                    handler.postDelayed(Looper.myLooper()::quitSafely, Math.max(1000, ServerConfig2.getAppInt("connect_delay")));
                    Looper.loop();
                }
            }
        }
    }

    // Called on the worker looper; it moves the ad call to the UI thread.
    private void showInterstitialAd(BannerHelper bannerHelper) {
        requireActivity().runOnUiThread(() -> showConnectAd(bannerHelper));
    }

    private void showConnectAd(BannerHelper bannerHelper) {
        bannerHelper.showConnectAd(requireActivity());
    }

    // Disarms any earlier timeout before arming a new one with the remote timeout value, so only
    // the latest attempt can reach tryNextServer.
    private void startTimeoutTimer() {
        try {
            int timeout = ServerConfig2.getSettingInt("timeout");
            if (timeoutTask != null && timeoutTask instanceof DelayedTasks.DelayedRunnable) {
                ((DelayedTasks.DelayedRunnable) timeoutTask).runnable = null;
            }
            timeoutTask = new DelayedTasks.DelayedRunnable(this::tryNextServer, timeout);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Dispatches on the type extra. -200 reloads remoteConfig, -150 disconnects on a matching
    // disconnect_arg, 0 carries a state string, 10 toggles or asks to disconnect, 6 is ignored,
    // and any other type carries byteIn and byteOut texts. An intent with no type extra ends in
    // the speed branch, because the later reads default to 1.
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                Log.d("vpn", "REC");
                if (intent.getIntExtra("type", 0) == -200) {
                    remoteConfig = new ServerConfig2();
                } else if (intent.getIntExtra("type", 0) == -150) {
                    if (prefs.getInt("disconnect_arg", 0) == intent.getIntExtra("disconnect_arg", 0))
                        disconnectVpn();
                } else {
                    if (intent.getIntExtra("type", 1) == 0) {
                        // A connected state restarts the elapsed timer before the state is
                        // applied. An intent with no state extra throws, and the exception is only
                        // logged.
                        if (intent.getStringExtra("state").equalsIgnoreCase("connected")) {
                            startElapsedTimer(0);
                        }
                        onVpnStateChanged(intent.getStringExtra("state"));
                    } else if (intent.getIntExtra("type", 1) == 10) {
                        // Type 10 starts an attempt when the service is not running, and otherwise
                        // shows the disconnect dialog.
                        if (!isVpnServiceRunning()) {
                            toggleConnection();
                        } else {
                            showDisconnectDialog();
                        }
                    } else if (intent.getIntExtra("type", 1) != 6) {
                        downloadSpeed.setText(intent.getStringExtra("byteIn"));
                        uploadSpeed.setText(intent.getStringExtra("byteOut"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // The argument becomes the counter only when an earlier timer exists; on a first call
    // elapsedSeconds keeps its value. For example, with a timer already running,
    // startElapsedTimer(0) restarts the count at 0. The visibility change is posted to the UI
    // thread because callers may be on other threads.
    void startElapsedTimer(int additionalTime) {
        if (timer != null) {
            timer.cancel();
            elapsedSeconds = additionalTime;
        }
        timer = new Timer();
        // While the service runs, ElapsedTimeAndSpeedTask updates both time and speed figures.
        // Otherwise ElapsedTimeTask updates the time only.
        if (isVpnServiceRunning()) {
            timer.schedule(new ElapsedTimeAndSpeedTask(this), 1000, 1000);
        } else {
            timer.schedule(new ElapsedTimeTask(this), 1000, 1000);
        }
        requireActivity().runOnUiThread(this::showTimerText);
    }

    // The disconnect ad is shown only when dialogShown is false. The confirm button starts
    // disabled with the spinner visible, and the dialog view is handed to
    // AdManager.startDisconnectCountdown.
    void showDisconnectDialog() {
        if (!dialogShown) {
            BannerHelper.showDisconnectAd(requireActivity());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.disconnect, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        Button disconnectBtn = dialogView.findViewById(R.id.disconnect_confirm);
        Button backToMain = dialogView.findViewById(R.id.back_to_main);
        ProgressBar progressBar = dialogView.findViewById(R.id.progressBar3);
        progressBar.setVisibility(View.VISIBLE);
        disconnectBtn.setEnabled(false);
        disconnectBtn.setActivated(false);
        BannerHelper bannerHelper = new BannerHelper(remoteConfig);
        AdManager adManager = new AdManager(requireActivity().getApplicationContext());
        adManager.startDisconnectCountdown(dialogView, requireActivity().getApplicationContext());

        disconnectBtn.setOnClickListener(view -> onConfirmDisconnect(dialog, view));
        backToMain.setOnClickListener(view -> onBackToMain(dialog, view));
        dialog.show();
    }

    // Back to the main screen: the dialog closes and the VPN stays connected.
    private void onBackToMain(AlertDialog dialog, View view) {
        dialog.dismiss();
        dialogShown = false;
    }

    // requestDisconnect runs first. The service is then stopped here and DISCONNECTED is applied
    // directly, so the screen resets whichever path requestDisconnect took.
    private void onConfirmDisconnect(AlertDialog dialog, View view) {
        requestDisconnect();
        dialog.dismiss();
        try {
            V2RayServiceManager.INSTANCE.stopV2rayPoint();
            onVpnStateChanged("DISCONNECTED");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogShown = false;
    }

    private boolean hasActiveVpn() {
        return isVpnServiceRunning();
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private boolean requestVpnPermission() {
        boolean permissionGranted = true;
        try {
            Intent intent = VpnService.prepare(getContext());
            if (intent != null) {
                startActivityForResult(intent, 1);
                permissionGranted = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissionGranted;
    }

    // Posted on the worker looper after connect_delay. If the screen has gone through onStop by
    // then, the attempt is torn down. Otherwise CONNECTED is applied only when a VPN network is
    // up; with none, nothing changes and the armed timeout stays in place.
    final void restoreConnectionState() {
        if (!visible) {
            disconnectVpn();
            refreshUi();
        } else {
            if (isInternetAvailable(getContext())) {
                onVpnStateChanged("CONNECTED");
                startElapsedTimer(0);
            }
        }
    }


    // Same checks as restoreConnectionState; the custom branch posts it 1 ms after the start.
    private void restoreConnectionStateDelayed() {
        if (!visible) {
            disconnectVpn();
            refreshUi();
        } else {
            if (isInternetAvailable(getContext())) {
                onVpnStateChanged("CONNECTED");
                startElapsedTimer(0);
            }
        }
    }

    // True when a network with the VPN transport is up
    private static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = connectivityManager.getAllNetworks();

        NetworkCapabilities networkCapabilities;

        if (networks == null)
            return false;
        // The first network that has the VPN transport and lacks NOT_VPN returns true; a null
        // array or no match returns false.
        for (Network mNetwork : networks) {
            networkCapabilities = connectivityManager.getNetworkCapabilities(mNetwork);
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    && !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN))
                return true;
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Thread thread = new Thread(this::startConnection);
            thread.start();
        } else {
            requireActivity().runOnUiThread(() -> showToast("Permission Deny !! "));
            requireActivity().runOnUiThread(this::refreshUiAfterResume);
        }
    }

    // During an attempt it stops the service and applies DISCONNECTED. When connected it shows the
    // disconnect dialog. Otherwise it checks for a network and starts a new attempt.
    void toggleConnection() {
        try {
            if (connecting) {
                try {
                    V2RayServiceManager.INSTANCE.stopV2rayPoint();
                    onVpnStateChanged("DISCONNECTED");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (connected) {
                showDisconnectDialog();
            } else {
                // Check for an active Wi-Fi or mobile network
                ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean isConnected = false;
                if (cm != null) {
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    isConnected = activeNetwork != null &&
                            (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ||
                                    activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
                }
                // With no Wi-Fi or mobile network it shows a dialog and returns before connecting
                // is set, so the screen stays idle.
                if (!isConnected) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom).create();
                    alertDialog.setTitle("Internet Error");
                    alertDialog.setMessage("Please check your internet connection.");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Exit", (dialog, which) -> dismissDialog(dialog, which));
                    alertDialog.show();
                    return;
                }
                // connecting is set before the worker starts, so a tap during the attempt goes to
                // the stop branch.
                connecting = true;
                MmkvManager.INSTANCE.removeAllServer();
                int timeout = ServerConfig2.getSettingInt("timeout");
                progressBar.setProgressBarColorStart(Color.BLUE);
                progressBar.setProgressBarColorEnd(Color.YELLOW);
                progressBar.setProgressBarColorDirection(
                        CircularProgressBar.GradientDirection.TOP_TO_BOTTOM
                );
                // The ring switches to indeterminate mode while the attempt runs; showConnectedUi
                // and showDisconnectedUi switch it back off.
                progressBar.setProgressWithAnimation(0.0f, (long) timeout);
                progressBar.setIndeterminateMode(true);
                progressBar.setProgressBarColorStart(Color.BLUE);
                progressBar.setProgressBarColorEnd(Color.YELLOW);
                progressBar.setProgressBarColorDirection(
                        CircularProgressBar.GradientDirection.TOP_TO_BOTTOM
                );
                progressBar.setProgressWithAnimation(0.0f, (long) timeout);
                progressBar.setIndeterminateMode(true);
                // Without consent the attempt continues from onActivityResult once the user
                // answers.
                if (!requestVpnPermission()) {
                    return;
                }
                Thread thread = new Thread(this::startConnection);
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Fired by the timeout, and acts only while the service is still not running. The saved index
    // moves one ahead, and saveCurrentServer wraps it to 0 when the next entry has no address. The
    // flags are cleared, and toggleConnection is posted after 2000 ms to retry. For example, index
    // 2 of three servers becomes 0. Each catch repeats the same steps, so an exception still moves
    // on.
    private void tryNextServer() {
        if (!isVpnServiceRunning()) {
            try {
                saveCurrentServer(getCurrentServer() + 1);
                requireActivity().runOnUiThread(this::connectVpn);
                connecting = false;
                connected = false;
                requireActivity().runOnUiThread(() -> showToast("Failed,Going to next server,please wait...!"));
                Handler handler = new Handler();
                handler.postDelayed(this::toggleAfterSnackbar, 2000);
            } catch (NullPointerException e) {
                e.printStackTrace();
                saveCurrentServer(getCurrentServer() + 1);
                requireActivity().runOnUiThread(this::connectVpn);
                connecting = false;
                connected = false;
                requireActivity().runOnUiThread(() -> showToast("Failed,Going to next server,please wait...!"));
                Handler handler = new Handler();
                handler.postDelayed(this::toggleAfterDialog, 2000);
            } catch (Exception e) {
                e.printStackTrace();
                saveCurrentServer(getCurrentServer() + 1);
                requireActivity().runOnUiThread(this::connectVpn);
                connecting = false;
                connected = false;
                requireActivity().runOnUiThread(() -> showToast("Failed,Going to next server,please wait...!"));
                Handler handler = new Handler();
                handler.postDelayed(this::toggleAfterError, 2000);
            }
        }
    }

    private void toggleAfterError() {
        toggleConnection();
    }

    private void toggleAfterDialog() {
        toggleConnection();
    }

    private void toggleAfterSnackbar() {
        toggleConnection();
    }

    private void refreshUiAfterPause() {
        refreshUi();
    }

    private void refreshUiAfterResume() {
        refreshUi();
    }

    // A null or unknown status does nothing. UI work is posted through runOnUiThread, so the
    // method can be called from the worker looper as well as the UI thread.
    void onVpnStateChanged(String status) {
        if (status != null) {
            switch (status) {
                case "CONNECTING":
                    requireActivity().runOnUiThread(this::showConnectingUi);
                    break;
                case "CONNECTED":
                    // Disarms the timeout, shows ConnectedFragment with the current index and
                    // address, then sets the flags. An exception anywhere in this try skips the
                    // remaining steps, including the flag change.
                    try {
                        try {
                            if (timeoutTask != null && timeoutTask instanceof DelayedTasks.DelayedRunnable) {
                                ((DelayedTasks.DelayedRunnable) timeoutTask).runnable = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        requireActivity().runOnUiThread(this::connectVpn);
                        MainActivity.rewardCount++;
                        Bundle bundle = new Bundle();
                        int current = getCurrentServer();
                        String address = ServerConfig2.getConnectionValue(current, "address");
                        bundle.putInt("index", current);
                        bundle.putString("address", address);
                        ConnectedFragment fragment = new ConnectedFragment();
                        fragment.setArguments(bundle);
                        MainActivity activity = (MainActivity) requireActivity();
                        activity.setFragmentShown(fragment, true);
                        requireActivity().runOnUiThread(this::showConnectedUi);
                        connecting = false;
                        connected = true;
                        new ReportSender().reportConnected(requireActivity(), remoteConfig);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Disarms the timeout, resets the screen, clears both flags and cancels this app's
                // notifications.
                case "DISCONNECTED":
                    try {
                        if (timeoutTask != null && timeoutTask instanceof DelayedTasks.DelayedRunnable) {
                            ((DelayedTasks.DelayedRunnable) timeoutTask).runnable = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    requireActivity().runOnUiThread(this::refreshUi);
                    connected = false;
                    connecting = false;
                    NotificationManager notificationManager = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    break;
            }
        }
    }

    private void showConnectingUi() {
        TextView connectState = rootView.findViewById(R.id.connect_state);
        connectState.setText(getString(R.string.connecting));
        connectState.setTextColor(Color.GREEN);
        connectState.setVisibility(View.VISIBLE);
        // ViewPropertyAnimator starts on its own, so no start call is needed for the fade.
        connectState.animate().alpha(1.0f).setDuration(1000);
    }

    // Fills the ring to 100 over 2000 ms, shows the flag and label, and swaps the button to the
    // checked icon.
    final void showConnectedUi() {
        progressBar.setIndeterminateMode(false);
        progressBar.setProgressBarColorStart(Color.parseColor("#faffc8"));
        progressBar.setProgressBarColorEnd(Color.parseColor("#faffc8"));
        progressBar.setProgressWithAnimation(100.0f, (long) 2000);
        showServerFlag();
        connectButton.setBackground(getResources().getDrawable(R.drawable.ic_checked));
        TextView connectState = rootView.findViewById(R.id.connect_state);
        connectState.setText(getResources().getString(R.string.disconnect_ask));
        connectState.setTextColor(Color.WHITE);
    }

    // The power icon and the hidden timer row are restored only if connected was still true on
    // entry. The ring then empties over 2000 ms, both flags are cleared, and the label reads
    // CHOOSE SERVER with the location icon.
    private void showDisconnectedUi() {
        if (connected) {
            connectButton.setBackground(getResources().getDrawable(R.drawable.ic_power));
            LinearLayout timerBox = rootView.findViewById(R.id.timer_box);
            timerBox.setVisibility(View.INVISIBLE);
        }
        progressBar.setIndeterminateMode(false);
        progressBar.setProgressDirection(
                CircularProgressBar.ProgressDirection.TO_RIGHT
        );
        progressBar.setProgressWithAnimation(
                0.0f, (long) 2000);
        connected = false;
        connecting = false;
        TextView connectState = rootView.findViewById(R.id.connect_state);
        connectState.setText(getResources().getString(R.string.tap_to_connect));
        connectState.setTextColor(Color.WHITE);
        TextView country = rootView.findViewById(R.id.text_country);
        country.setText("CHOOSE SERVER");
        ImageView flag = rootView.findViewById(R.id.image_country);
        flag.setImageDrawable(getResources().getDrawable(R.drawable.ic_location));
        timerText.setVisibility(View.INVISIBLE);
    }


    // Builds the flag URL from the remote flags prefix, a lowercase ISO code and ".png". With the
    // default name germany, that is the prefix followed by de.png. A name that matches no English
    // country name gives an empty code.
    private void showServerFlag() {
        try {
            String serverName = requireActivity().getSharedPreferences("kotlin-pref", Context.MODE_PRIVATE)
                    .getString("servername", "germany");
            ImageView imageView = rootView.findViewById(R.id.image_country);
            String flagUrl = ServerConfig2.getAppString("flags") + countryCodeOf(serverName) + ".png";
            Glide.with(requireActivity().getApplicationContext())
                    .load(flagUrl)
                    .centerCrop()
                    .into(imageView);
            imageView.setClipToOutline(true);
            TextView country = rootView.findViewById(R.id.text_country);
            country.setText(serverName.toUpperCase());
            LinearLayout timerBox = rootView.findViewById(R.id.timer_box);
            timerBox.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Searches Locale.getISOCountries in order, comparing each English display name
    // case-insensitively. For example, "united kingdom" gives "gb". A null name or no match
    // returns an empty string.
    private static String countryCodeOf(String country) {
        if (country == null) {
            return "";
        }
        for (String countryCode : Locale.getISOCountries()) {
            Locale locale = new Locale("en", countryCode);
            if (country.equalsIgnoreCase(locale.getDisplayCountry(Locale.ENGLISH))) {
                return countryCode.toLowerCase();
            }
        }
        return "";
    }

    private void showTimerText() {
        timerText.setVisibility(View.VISIBLE);
    }

    // visible is set on every resume, but the ad work below runs only on the first. With no
    // service running the connect ad is preloaded; otherwise the "back" ad check runs.
    @Override
    public final void onResume() {
        visible = true;
        if (!resumed) {
            resumed = true;
            if (!isVpnServiceRunning()) {
                BannerHelper bannerHelper = new BannerHelper(remoteConfig);
                bannerHelper.loadConnectAd(requireActivity());
            } else {
                if (!AppOpenManager.isAdShowing) {
                    requireActivity();
                    ServerConfig2.getSettingString("back_to_app");
                }
                BannerHelper bannerHelper = new BannerHelper(remoteConfig);
                bannerHelper.isAdAllowed(requireActivity(), "back");
            }
        }
        super.onResume();
    }

    // Scans the running services for V2RayVpnService by class name, and counts a match only when
    // it belongs to this app's package.
    boolean isVpnServiceRunning() {
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (V2RayVpnService.class.getName().equalsIgnoreCase(service.service.getClassName())) {
                if (service.service.getPackageName().equalsIgnoreCase(getContext().getPackageName())) {
                    isRunning = true;
                }
            }
        }
        return isRunning;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        visible = false;
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // remoteConfig is cleared only when a timer exists. The receiver is always unregistered,
        // and a pending attempt's timeout is dropped, since it needs this screen.
        if (timer != null) {
            timer.cancel();
            remoteConfig = null;
        }
        if (timeoutTask != null && timeoutTask instanceof DelayedTasks.DelayedRunnable) {
            ((DelayedTasks.DelayedRunnable) timeoutTask).runnable = null;
        }
        Log.d("vpn", "DESTROY");
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void onServersClick(View view) {
        openServers();

    }

    // Shown when neither the saved server nor server 0 has an address. It resets the screen,
    // stores index 0 and runs connectVpn. The dialog's button opens the server list.
    final void showConnectionError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.connection_error, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        Button connectionErrorButton = dialogView.findViewById(R.id.connection_error_button);
        TextView connectionErrorContent = dialogView.findViewById(R.id.connection_error_content);
        connectionErrorContent.setText(getString(R.string.server_is_not));
        connectionErrorButton.setOnClickListener(view -> onRetryDialogClick(dialog, view));
        dialog.show();
        requireActivity().runOnUiThread(this::refreshUiAfterPause);
        // Reset the selection to the first server
        prefs.edit()
                .putInt("current_server", 0)
                .apply();
        connectVpn();
    }

    private void onRetryDialogClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        openServers();
    }

    // With the service running, it kills the process of the first V2RayVpnService entry by its
    // pid, then calls V2RayServiceManager.isRunnig. Both branches end with DISCONNECTED.
    @SuppressLint("ApplySharedPref")
    protected final void disconnectVpn() {
        int hours, minutes, seconds;

        if (isVpnServiceRunning()) {
            ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningServiceInfo serviceInfo = null;
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (V2RayVpnService.class.getName().equals(service.service.getClassName())) {
                    serviceInfo = service;
                    break;
                }
            }

            if (serviceInfo != null) {
                int pID = serviceInfo.pid;
                android.os.Process.killProcess(pID);
            }
            V2RayServiceManager.INSTANCE.isRunnig(requireActivity().getApplicationContext());
        } else {
            // Splits the elapsed count into hours, minutes and seconds; 3725 seconds gives "01 :
            // 02 : 05".
            if (elapsedSeconds > 0) {
                hours = (elapsedSeconds / 3600);
                minutes = (elapsedSeconds % 3600) / 60;
                seconds = elapsedSeconds % 60;
                @SuppressLint("DefaultLocale") String time = String.format(
                        "%02d : %02d : %02d", hours, minutes, seconds
                );
            }
        }
        onVpnStateChanged("DISCONNECTED");
    }

    // When isAdAllowed returns false for "disconnect", the disconnect goes out with the saved
    // disconnect_arg. It is sent as a -150 broadcast when the admob disconnect status is off, or
    // through showDisconnectInterstitial when it is on. When isAdAllowed returns true,
    // disconnectVpn runs directly.
    private void requestDisconnect() {
        if (!new BannerHelper(remoteConfig).isAdAllowed(requireActivity(), "disconnect")) {
            Activity activity = this.requireActivity();
            // Read the ad config
            boolean disconnectStatus = ServerConfig2.getNestedBoolean("admob", "disconnect", "status");
            int disconnect_arg = activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getInt("disconnect_arg", 0);
            if (!disconnectStatus) {
                Intent intent = new Intent("connectionState");
                intent.putExtra("type", -150);
                intent.putExtra("disconnect_arg", disconnect_arg);
                LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);

            } else {
                AdManager adManager = new AdManager(activity.getApplicationContext());
                adManager.showDisconnectInterstitial(activity, disconnect_arg);
            }
        } else {
            this.disconnectVpn();
        }
    }

    // The cast requires MainActivity as the host; any other activity throws a ClassCastException.
    private void openDrawer(View v) {
        MainActivity activity = (MainActivity) requireActivity();
        activity.drawerLayout.openDrawer(GravityCompat.START, true);
    }

    // Callable from any thread, because the reset is posted to the UI thread.
    protected void refreshUi() {
        requireActivity().runOnUiThread(this::showDisconnectedUi);
    }

    private void openServersFromMenu(View v) {
        openServers();
    }

    // Stores position only when that entry has an address, and 0 otherwise. For example, asking
    // for 3 when entry 3 has no address saves 0.
    private void saveCurrentServer(int position) {
        try {
            int index;
            if (ServerConfig2.getConnectionValue(position, "address") == null) {
                index = 0;
            } else {
                index = position;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("current_server", index);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns 0 when nothing is saved, or when prefs is not set yet and the read throws.
    private int getCurrentServer() {
        int current = 0;
        try {
            current = prefs.getInt("current_server", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return current;
    }

    // Increments the shared reward counter and asks MainActivity to show ServersFragment with type
    // "1".
    private void openServers() {
        MainActivity.rewardCount++;
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        ServersFragment fragment = new ServersFragment();
        fragment.setArguments(bundle);
        MainActivity activity = (MainActivity) requireActivity();
        activity.setFragmentShown(fragment, true);
    }

    // Starts no connection itself. It vibrates for 100 ms when connected, using VibrationEffect on
    // API 26 and later and the older call before that. It shows the connect ad when isAdAllowed
    // returns false.
    private void connectVpn() {
        if (connected) {
            Vibrator v = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(100);
            }
        }
        BannerHelper bannerHelper = new BannerHelper(remoteConfig);
        if (!bannerHelper.isAdAllowed(requireActivity(), "connect")) {
            bannerHelper.showConnectAd(requireActivity());
        }
    }


}
