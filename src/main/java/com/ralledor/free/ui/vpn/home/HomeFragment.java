/*
 * Runs the VPN home screen. It picks a server entry from AppConfig, imports it as a v2ray or
 * custom config, starts V2RayServiceManager, and switches the power button, progress ring and
 * labels between disconnected, connecting and connected looks. The connected and connecting flags,
 * vpnReady, disconnecting, timeoutTask and prefs are shared by the Java helpers and the native
 * members. Work that touches views goes through the host activity's runOnUiThread, and delayed
 * steps use Handler.postDelayed with the numbered Runnable classes, each of which keeps a
 * reference back to this fragment. A failed attempt moves on through tryNextServer, and
 * startTimeoutTimer arms a TimeoutHelper.Task that runs HomeFragmentRunnable31.
 */
package com.ralledor.free.ui.vpn.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.l;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.f;
import androidx.fragment.app.k;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.b.e;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.ralledor.free.ads.ConnectionHelper;
import com.ralledor.free.ads.NavEvent;
import com.ralledor.free.ui.vpn.UserInfo;
import com.ralledor.free.util.AppConfig;
import com.ralledor.free.util.LinkOpener;
import com.ralledor.free.util.RatingPrompt;
import com.ralledor.free.util.ServerNames;
import com.ralledor.free.util.TimeoutHelper;
import com.toonvpn.fast2023.R;
import com.v2ray.ang.dto.EConfigType;
import com.v2ray.ang.dto.ServerConfig;
import com.v2ray.ang.dto.V2rayConfig;
import com.v2ray.ang.service.V2RayServiceManager;
import com.v2ray.ang.util.AngConfigManager;
import com.v2ray.ang.util.MmkvManager;

import java.util.Timer;

import np.dcc.protect.EntryPoint;

public class HomeFragment extends f {
    private native void X();
    private native boolean Y();
    private native boolean Z();
    private native int aa();
    private static native String b(String value);
    private static native boolean b(Context context);
    private native void c(int index);
    private native void j();
    private native void k();
    final native void a();
    final native void a(String state);
    final native void b(int value);
    final native void d();
    protected final native void f();
    protected native void h();
    final native boolean i();

    /**
     * server is the value passed to every NavEvent this class builds, and retries starts at 0.
     */
    AppConfig server;
    int retries;
    SharedPreferences prefs;
    TextView downloadText;
    TextView uploadText;
    TextView statusText;
    private ImageView powerButton;
    private View rootView;
    private CircularProgressBar progressBar;

    /**
     * connected picks the branch in the power and connect click handlers, and it decides whether
     * showDisconnectedState swaps the button drawable. Both flags are cleared together by
     * tryNextServer and by showDisconnectedState.
     */
    private boolean connected;
    private boolean connecting;
    private boolean indeterminate;
    /**
     * vpnReady starts null and is unboxed by both reconnect checks, so it must hold a value before
     * either one runs, or they throw NullPointerException.
     */
    private Boolean vpnReady;
    /**
     * disconnecting starts as FALSE and is set back to FALSE when the disconnect dialog is
     * confirmed or cancelled.
     */
    private Boolean disconnecting;
    private Timer timer;
    /**
     * This field is typed as Object, and startTimeoutTimer treats it as a TimeoutHelper.Task only
     * after an instanceof check.
     */
    private Object timeoutTask;

    private BroadcastReceiver connectionReceiver;

    {
        // The instance initializer gives each field its start value: views and server start null,
        // flags start false and retries starts at 0.
        rootView = null;
        downloadText = null;
        uploadText = null;
        statusText = null;
        connected = false;
        powerButton = null;
        server = null;
        retries = 0;
        progressBar = null;
        indeterminate = false;
        timer = null;
        connecting = false;
        vpnReady = null;
        disconnecting = Boolean.FALSE;
        // A receiver is created for each fragment instance. Its onReceive is native, so the
        // intents it reacts to are not visible here.
        connectionReceiver = new BroadcastReceiver() {
            static {
                EntryPoint.stub(125);
            }

            @Override
            public final native void onReceive(Context context, Intent intent);
        };
    }

    static {
        EntryPoint.stub(100);
    }

    @Override
    public final native void I();
    @Override
    public final native void J();
    @Override
    public final native void K();
    @Override
    public final native void a(int requestCode, int resultCode, Intent data);
    @Override
    public final native View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    @Override
    public final native void o();

    /**
     * The dialog is dismissed first, so it is already closed when k() runs.
     */
    private void onErrorDialogButtonClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        k();
    }

    private void onUpdateClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The google_play value is handed to LinkOpener as the link, and the activity argument is
        // null when w_2 is null.
        String link = AppConfig.getString("google_play");
        new LinkOpener();
        LinkOpener.open(link, w_2 == null ? null : (FragmentActivity) w_2.b);
    }

    private void onConnectClick(View view) {
        k();
    }

    private void onBannerClick(Snackbar snackbar, View view) {
        // The link comes from custom_banner.snack.link, the same config block that
        // checkReviewAndBanner reads for the banner's status, text and expiry.
        String link = AppConfig.getNestedString("custom_banner", "snack", "link");
        new LinkOpener();
        LinkOpener.open(link, w_2 == null ? null : (FragmentActivity) w_2.b);
        snackbar.d();
    }

    /**
     * This only forwards navEvent to HomeFragmentRunnable30 on the activity's UI thread. The
     * activity is dereferenced, so the fragment must be attached.
     */
    private void postNavEvent(NavEvent navEvent) {
        (w_2 == null ? null : (FragmentActivity) w_2.b)
                .runOnUiThread(new HomeFragmentRunnable30(this, navEvent));
    }

    // Scales the view up while pressed and back down on release
    private boolean onPowerButtonTouch(View view, MotionEvent event) {
        int action = event.getAction();
        ViewPropertyAnimator animator;
        // Action 0 is ACTION_DOWN. scaleXBy and scaleYBy add 0.2 to the current scale, so a button
        // at 1.0 grows to 1.2 over 100 ms.
        if (action == 0) {
            // Cancelling first stops any running release animation, so the relative growth starts
            // from the size the view has right now.
            view.animate().cancel();
            view.animate().scaleXBy(0.2F).setDuration(100L).start();
            animator = view.animate().scaleYBy(0.2F).setDuration(100L);
        } else {
            // ACTION_UP (1) and ACTION_CANCEL (3) are handled here. Any other action returns false,
            // so that event is not consumed.
            if (action != 1 && action != 3) {
                return false;
            }
            view.animate().cancel();
            // The release uses absolute scaleX and scaleY of 1.0, so the size returns to normal
            // even if the press animation was cut short.
            view.animate().scaleX(1.0F).setDuration(100L).start();
            animator = view.animate().scaleY(1.0F).setDuration(100L);
            // HomeFragmentRunnable2 runs only after the Y animation of a release has finished; a
            // cancelled press only returns to normal size.
            if (action == 1) {
                animator.withEndAction(new HomeFragmentRunnable2(this));
            }
        }
        // Only the Y animator is started here, because the X animator was already started inline.
        // Returning true consumes DOWN, UP and CANCEL.
        animator.start();
        return true;
    }

    /**
     * This runs only when i() returns false. Every path, including both catch blocks, passes aa()
     * + 1 to c, posts HomeFragmentRunnable33 and then HomeFragmentRunnable34 with the failure
     * text, clears connecting and connected, and schedules a follow-up after 2000 ms. The only
     * difference between paths is the follow-up class: 35, 36 or 1.
     */
    private void tryNextServer() {
        if (!i()) {
            FragmentActivity activity = null;
            try {
                c(aa() + 1);
                (w_2 == null ? null : (FragmentActivity) w_2.b)
                        .runOnUiThread(new HomeFragmentRunnable33(this));
                connecting = false;
                connected = false;
                (w_2 == null ? null : (FragmentActivity) w_2.b)
                        .runOnUiThread(new HomeFragmentRunnable34(this,
                        "Failed,Going to next server,please wait...!"));
                // new Handler() binds to the calling thread's Looper, so the 2 s follow-up runs on
                // the thread that called tryNextServer.
                new Handler().postDelayed(new HomeFragmentRunnable35(this), 2000L);
                return;
            } catch (NullPointerException e1) {
                e1.printStackTrace();
                c(aa() + 1);
                (w_2 == null ? null : (FragmentActivity) w_2.b)
                        .runOnUiThread(new HomeFragmentRunnable33(this));
                connecting = false;
                connected = false;
                (w_2 != null ? (FragmentActivity) w_2.b : activity)
                        .runOnUiThread(new HomeFragmentRunnable34(this,
                        "Failed,Going to next server,please wait...!"));
                new Handler().postDelayed(new HomeFragmentRunnable36(this), 2000L);
                return;
            } catch (Exception e1) {
                e1.printStackTrace();
                c(aa() + 1);
                (w_2 == null ? null : (FragmentActivity) w_2.b)
                        .runOnUiThread(new HomeFragmentRunnable33(this));
                connecting = false;
                connected = false;
                (w_2 != null ? (FragmentActivity) w_2.b : activity)
                        .runOnUiThread(new HomeFragmentRunnable34(this,
                        "Failed,Going to next server,please wait...!"));
                new Handler().postDelayed(new HomeFragmentRunnable1(this), 2000L);
                return;
            }
        }
    }

    /**
     * retryConnect, retryConnectAgain and retryConnectLater each only call a(), so they behave the
     * same.
     */
    private void retryConnect() {
        a();
    }

    private void retryConnectAgain() {
        a();
    }

    private void retryConnectLater() {
        a();
    }

    /**
     * When vpnReady is false, f() and then h() run and nothing else. When it is true,
     * a("CONNECTED") and b(0) run only if b(Context) returns true for the attached context.
     * onReconnectCheckAgain has the same body.
     */
    private void onReconnectCheck() {
        if (!vpnReady) {
            f();
            h();
            return;
        }
        if (b(w_2 == null ? null : w_2.c)) {
            a("CONNECTED");
            b(0);
        }
    }

    private void onReconnectCheckAgain() {
        if (!vpnReady) {
            f();
            h();
            return;
        }
        if (b(w_2 == null ? null : w_2.c)) {
            a("CONNECTED");
            b(0);
        }
    }

    /**
     * The timeout length comes from AppConfig "timeout". The old task's callback is nulled before
     * a new TimeoutHelper.Task replaces it, so only the newest HomeFragmentRunnable31 stays
     * attached. Any exception is printed, and in that case timeoutTask is not replaced.
     */
    private void startTimeoutTimer() {
        try {
            int timeout = AppConfig.readInt("timeout");
            Object task = this.timeoutTask;
            if (task != null && task != null && task instanceof TimeoutHelper.Task) {
                ((TimeoutHelper.Task) task).callback = null;
            }
            HomeFragmentRunnable31 onTimeout = new HomeFragmentRunnable31(this);
            this.timeoutTask = new TimeoutHelper.Task(onTimeout, timeout);
            return;
        } catch (NullPointerException e1) {
            e1.printStackTrace();
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
    }

    /**
     * refreshState and refreshConnectionStatus both only call h().
     */
    private void refreshState() {
        h();
    }

    private void showDisconnectedState() {
        // This check must come before connected is cleared below, so the drawable and timer_box
        // change only when leaving a connected state. Visibility 4 is View.INVISIBLE, which keeps
        // the box's layout space.
        if (connected) {
            powerButton.setBackground(u().getResources().getDrawable(R.drawable.ic_power));
            ((LinearLayout) rootView.findViewById(R.id.timer_box)).setVisibility(4);
        }
        // Indeterminate mode is turned off first so that the ring visibly animates down to 0 over
        // 2000 ms.
        progressBar.setIndeterminateMode(false);
        progressBar.setProgressDirection(CircularProgressBar.c_2.TO_RIGHT);
        progressBar.setProgressWithAnimation(0.0F, Long.valueOf(2000L));
        connected = false;
        connecting = false;
        TextView stateText = (TextView) rootView.findViewById(R.id.connect_state);
        stateText.setText(u().getResources().getString(R.string.tap_to_connect));
        // -1 is the ARGB int for opaque white.
        stateText.setTextColor(-1);
        ((TextView) rootView.findViewById(R.id.text_country)).setText("CHOOSE SERVER");
        ((ImageView) rootView.findViewById(R.id.image_country))
                .setImageDrawable(u().getResources().getDrawable(R.drawable.ic_location));
        // statusText is hidden with INVISIBLE, and showStatusText sets it back to VISIBLE (0).
        statusText.setVisibility(4);
    }

    private void showConnectedState() {
        // Both gradient ends get #faffc8, which gives one flat colour, and the ring fills to 100
        // over 2000 ms.
        progressBar.setIndeterminateMode(false);
        progressBar.setProgressBarColorStart(Color.parseColor("#faffc8"));
        progressBar.setProgressBarColorEnd(Color.parseColor("#faffc8"));
        progressBar.setProgressWithAnimation(100.0F, Long.valueOf(2000L));
        j();
        powerButton.setBackground(u().getResources().getDrawable(R.drawable.ic_checked));
        TextView stateText = (TextView) rootView.findViewById(R.id.connect_state);
        stateText.setText(u().getResources().getString(R.string.disconnect_ask));
        stateText.setTextColor(-1);
    }

    private void showConnectingState() {
        // Only the connect_state label changes here. Its alpha animates to 1 over 1000 ms, and
        // ViewPropertyAnimator starts that animation without an explicit start().
        TextView stateText = (TextView) rootView.findViewById(R.id.connect_state);
        stateText.setText(u().getResources().getString(R.string.connecting));
        stateText.setTextColor(-16711936);
        stateText.setVisibility(0);
        stateText.animate().alpha(1.0F).setDuration(1000L);
    }

    /**
     * The address and "no" fields are read for the index from aa(). If there is no address, it
     * falls back to index 0, and if index 0 has none either, it posts HomeFragmentRunnable4 and
     * stops. Only the types v2ray and custom, in any letter case, continue. Looper.prepare throws
     * if the thread already has a Looper, so this must run on a thread without one, and
     * Looper.loop then blocks that thread while it runs the delayed callbacks.
     */
    private void connectToServer() {
        int index = aa();
        String address = AppConfig.getServerField(index, "address");
        String type = AppConfig.getServerField(index, "no");
        FragmentActivity activity = null;
        Context context = null;
        if (address == null) {
            // Fall back to the first server
            address = AppConfig.getServerField(0, "address");
            type = AppConfig.getServerField(0, "no");
            // activity stays null when w_2 is null, so the runOnUiThread call below needs an
            // attached fragment.
            if (address == null) {
                if (w_2 != null) {
                    activity = (FragmentActivity) w_2.b;
                    context = activity;
                }
                activity.runOnUiThread(new HomeFragmentRunnable4(this));
                return;
            }
            // index is reset so that the server name saved later matches entry 0.
            index = 0;
        }
        if (!type.equalsIgnoreCase("v2ray") && !type.equalsIgnoreCase("custom")) {
            return;
        }
        (w_2 == null ? null : (FragmentActivity) w_2.b).runOnUiThread(new HomeFragmentRunnable5(this));
        l notifications = l.a(w_2 == null ? null : w_2.c);
        // cancelAll runs on every SDK level. The extra block applies only to API 19 and lower, and
        // it creates l.d once under the l.c lock before queuing the package-name message.
        notifications.b.cancelAll();
        if (Build.VERSION.SDK_INT <= 19) {
            l.a_2 cancelAllTask = new l.a_2(notifications.a.getPackageName());
            synchronized (l.c) {
                if (l.d == null) {
                    l.d = new l.c_2(notifications.a.getApplicationContext());
                }
                l.d.a.obtainMessage(0, cancelAllTask).sendToTarget();
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        // onDisconnectConfirm later reads disconnect_arg from the app_pref preferences and passes
        // it to ConnectionHelper.disconnect.
        editor.putInt("disconnect_arg", kotlin.h.c_2.c().b(999999)).apply();
        if (type.equalsIgnoreCase("custom")) {
            // For custom entries, the address text itself is parsed into a V2rayConfig and stored
            // as a CUSTOM ServerConfig with remarks "1" under an empty key, after importConfig has
            // also received it.
            ServerConfig config = ServerConfig.Companion.a(EConfigType.CUSTOM);
            config.setRemarks("1");
            config.setFullConfig(new e().a(address, V2rayConfig.class));
            AngConfigManager.INSTANCE.importConfig(address, "", null);
            MmkvManager.INSTANCE.encodeServerConfig("", config);
            // VpnService.prepare returns null only when VPN permission is already granted.
            // Otherwise this method returns without starting anything.
            if (VpnService.prepare((w_2 == null ? null : (FragmentActivity) w_2.b).getApplicationContext()) == null) {
                new ServerNames();
                (w_2 == null ? null : (FragmentActivity) w_2.b).getSharedPreferences("kotlin-pref", 0).edit()
                        .putString("servername", ServerNames.getName(index)).apply();
                V2RayServiceManager.INSTANCE.startV2Ray(w_2 != null ? w_2.c : context);
                NavEvent navEvent = new NavEvent(this.server);
                a("CONNECTING");
                Looper.prepare();
                // Two callbacks are queued: HomeFragmentRunnable6 with the NavEvent after 1000 ms,
                // and HomeFragmentRunnable7 after the AppConfig connect_delay value in
                // milliseconds.
                new Handler().postDelayed(new HomeFragmentRunnable6(this, navEvent), 1000L);
                new Handler()
                        .postDelayed(new HomeFragmentRunnable7(this),
                        AppConfig.getInt("connect_delay"));
                Looper.loop();
            }
            return;
        }
        if (type.equalsIgnoreCase("v2ray")) {
            // v2ray entries are batch-imported from the address. The rest mirrors the custom path,
            // using HomeFragmentRunnable8 and HomeFragmentRunnable9.
            AngConfigManager.INSTANCE.importBatchConfig(address, "", true);
            if (VpnService.prepare((w_2 == null ? null : (FragmentActivity) w_2.b).getApplicationContext()) == null) {
                NavEvent navEvent = new NavEvent(this.server);
                new ServerNames();
                (w_2 == null ? null : (FragmentActivity) w_2.b).getSharedPreferences("kotlin-pref", 0).edit()
                        .putString("servername", ServerNames.getName(index)).apply();
                V2RayServiceManager.INSTANCE.startV2Ray(w_2 != null ? w_2.c : context);
                a("CONNECTING");
                Looper.prepare();
                new Handler().postDelayed(new HomeFragmentRunnable8(this, navEvent), 1000L);
                new Handler()
                        .postDelayed(new HomeFragmentRunnable9(this),
                        AppConfig.getInt("connect_delay"));
                Looper.loop();
            }
        }
    }

    /**
     * Shows the connection_error layout with the server_is_not text and wires its button to
     * HomeFragmentClickListener24 with this dialog. It then posts HomeFragmentRunnable25, resets
     * current_server to 0 in prefs, and calls X().
     */
    private void showConnectionError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(w_2 == null ? null : (FragmentActivity) w_2.b);
        View view = ((LayoutInflater) (w_2 == null ? null : (FragmentActivity) w_2.b)
                .getSystemService("layout_inflater")).inflate(R.layout.connection_error, null);
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        Button button = (Button) view.findViewById(R.id.connection_error_button);
        ((TextView) view.findViewById(R.id.connection_error_content))
                .setText(u().getResources().getString(R.string.server_is_not));
        button.setOnClickListener(new HomeFragmentClickListener24(this, dialog));
        dialog.show();
        (w_2 != null ? (FragmentActivity) w_2.b : null).runOnUiThread(new HomeFragmentRunnable25(this));
        prefs.edit().putInt("current_server", 0).apply();
        X();
    }

    private void refreshConnectionStatus() {
        h();
    }

    private void showStatusText() {
        statusText.setVisibility(0);
    }

    private void onPowerButtonClick() {
        // This uses the same routing as onConnectButtonClick: k() while not connected, and a()
        // once connected.
        if (!connected) {
            k();
            return;
        }
        a();
    }

    /**
     * Each call counts one launch in the timers preferences unless review is null. For example,
     * with review set to in-app and review_lunch_count set to 3, RatingPrompt shows on the third
     * counted call only. A version of 1002 or more shows the text-13/14/15 dialog and returns
     * before the banner step.
     */
    private void checkReviewAndBanner() {
        k host = this.w_2;
        Context context = null;
        // Returns early when the context from w_2 is missing, because the getSharedPreferences
        // calls below need it.
        if ((host == null ? null : this.w_2.c) == null) {
            return;
        }
        try {
            if ((this.w_2 == null ? null : this.w_2.c) == null) {
                return;
            }
            int version = AppConfig.getInt("version");
            String review = AppConfig.getString("review");
            int reviewLaunchCount = AppConfig.getInt("review_lunch_count");
            SharedPreferences timers = (this.w_2 == null ? null : this.w_2.c)
                    .getSharedPreferences("timers", 0);
            // lunch_count is incremented before the review null check but saved only after it, so
            // a null review leaves the stored count unchanged.
            int launchCount = timers.getInt("lunch_count", 0) + 1;
            if (review == null) {
                return;
            }
            SharedPreferences.Editor editor = timers.edit();
            editor.putInt("lunch_count", launchCount);
            editor.apply();
            if (review.equalsIgnoreCase("in-app") && (reviewLaunchCount != -1 || launchCount != -1)
                    && launchCount == reviewLaunchCount) {
                new RatingPrompt(this.w_2 == null ? null : (FragmentActivity) this.w_2.b).show();
            }
            if (1002 <= version) {
                AlertDialog dialog = new AlertDialog.Builder(this.w_2 != null ? this.w_2.c : context,
                        R.style.AlertDialogCustom).create();
                dialog.setTitle(AppConfig.getText("text-13"));
                dialog.setMessage(AppConfig.getText("text-14"));
                // -3 is AlertDialog.BUTTON_NEUTRAL.
                dialog.setButton(-3, AppConfig.getText("text-15"),
                        new HomeFragmentDialogListener0(this));
                dialog.show();
                return;
            }
            if (AppConfig.getNestedBoolean("custom_banner", "snack", "status")) {
                FrameLayout banner = (FrameLayout) rootView.findViewById(R.id.topbanner);
                int expire = AppConfig.getNestedInt("custom_banner", "snack", "expire");
                SharedPreferences snackTimers = (this.w_2 != null ? this.w_2.c : context)
                        .getSharedPreferences("timers", 0);
                // Times are stored in seconds. For example, if the banner was last shown at 1000,
                // the time is now 1030 and expire is 60, then 30 < 60 and the banner is skipped. A
                // stored 0 or an expire of 0 always lets it show.
                Long lastShown = snackTimers.getLong("snack", 0L);
                // Skip the banner while it was shown less than "expire" seconds ago
                if (lastShown.longValue() != 0L && expire != 0 && System.currentTimeMillis() / 1000L - lastShown < expire) {
                    return;
                }
                Snackbar snackbar = Snackbar.a(banner, AppConfig.getNestedString("custom_banner", "snack", "text"));
                snackbar.a("Dismiss", new HomeFragmentClickListener11(snackbar));
                // The Dismiss action uses HomeFragmentClickListener11, and a tap on the bar itself
                // goes to HomeFragmentClickListener22.
                snackbar.c = 6000;
                snackbar.a(1);
                snackbar.k();
                snackbar.j();
                snackbar.b().setBackgroundColor(Color.parseColor("#000000"));
                snackbar.b().setOnClickListener(new HomeFragmentClickListener22(this, snackbar));
                snackbar.a(0);
                // The show time is saved before the bar is displayed, so the expiry window counts
                // from this call.
                long now = System.currentTimeMillis() / 1000L;
                SharedPreferences.Editor snackEditor = snackTimers.edit();
                snackEditor.putLong("snack", now);
                snackEditor.apply();
                snackbar.c();
            }
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
    }

    /**
     * Cancelling only closes the dialog and clears disconnecting, and the tunnel is left alone.
     */
    private void onDisconnectCancel(AlertDialog dialog, View view) {
        dialog.dismiss();
        disconnecting = Boolean.FALSE;
    }

    private static void onDismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onConnectButtonClick(View view) {
        if (!connected) {
            k();
            return;
        }
        a();
    }

    private static void onDismissBanner(Snackbar snackbar, View view) {
        snackbar.d();
    }

    private void onExitConnect(NavEvent navEvent) {
        Activity activity;
        if (w_2 == null) {
            activity = null;
        } else {
            activity = (FragmentActivity) w_2.b;
        }
        // navEvent is not used here. ConnectionHelper starts only when AppConfig has an
        // exit_connect_time entry.
        if (AppConfig.get("exit_connect_time") != null) {
            new ConnectionHelper(activity.getApplicationContext()).start(activity.getApplicationContext());
        }
    }

    /**
     * If NavEvent.handle with "disconnect" returns true, only f() runs. Otherwise the admob
     * disconnect status decides between a local connectionState broadcast with type -150 and
     * ConnectionHelper.disconnect with the stored disconnect_arg. In every case the dialog closes,
     * stopV2rayPoint and a("DISCONNECTED") are tried, and disconnecting returns to FALSE even if
     * they throw.
     */
    private void onDisconnectConfirm(AlertDialog dialog, View view) {
        NavEvent navEvent = new NavEvent(server);
        k host = this.w_2;
        Activity activity = null;
        if (navEvent.handle(host == null ? null : (FragmentActivity) this.w_2.b, "disconnect")) {
            f();
        } else {
            if (this.w_2 != null) {
                activity = (FragmentActivity) this.w_2.b;
            }
            Boolean adEnabled = AppConfig.getNestedBoolean("admob", "disconnect", "status");
            // disconnect_arg defaults to 0 when app_pref holds no value.
            int disconnectArg = activity.getSharedPreferences("app_pref", 0).getInt("disconnect_arg", 0);
            if (!adEnabled) {
                Intent intent = new Intent("connectionState");
                intent.putExtra("type", -150);
                LocalBroadcastManager.a(activity.getApplicationContext()).a(intent);
            } else {
                new ConnectionHelper(activity.getApplicationContext());
                ConnectionHelper.disconnect(activity, disconnectArg);
            }
        }
        dialog.dismiss();
        try {
            V2RayServiceManager.INSTANCE.stopV2rayPoint();
            a("DISCONNECTED");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        disconnecting = Boolean.FALSE;
    }

    /**
     * The share text ends with a store link built from the google_play value as the package id. If
     * the fragment is detached, the IllegalStateException is caught and printed, so nothing is
     * shared.
     */
    private void onShareClick(View view) {
        String packageName = AppConfig.getString("google_play");
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", u().getResources().getString(R.string.app_name));
            intent.putExtra("android.intent.extra.TEXT",
                    "Let me recommend you this application\nhttps://play.google.com/store/apps/details?id=" + packageName);
            Intent chooser = Intent.createChooser(intent, "Choose ..");
            if (w_2 == null) {
                throw new IllegalStateException("Fragment " + this + " not attached to Activity");
            }
            androidx.core.content.a_2.a(w_2.c, chooser, null);
            return;
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
    }

    /**
     * Works like postNavEvent but posts HomeFragmentRunnable3 instead.
     */
    private void postConnectionEvent(NavEvent navEvent) {
        (w_2 == null ? null : (FragmentActivity) w_2.b)
                .runOnUiThread(new HomeFragmentRunnable3(this, navEvent));
    }

    private void showToast(String message) {
        // Duration 0 is Toast.LENGTH_SHORT, and the context is null when w_2 is null.
        Toast.makeText(w_2 == null ? null : w_2.c, message, 0).show();
    }

    private void onConnectLabelClick(View view) {
        k();
    }

    private void onExitConnectRetry(NavEvent navEvent) {
        Activity activity;
        if (w_2 == null) {
            activity = null;
        } else {
            activity = (FragmentActivity) w_2.b;
        }
        // This has the same body as onExitConnect, and navEvent is likewise unused.
        if (AppConfig.get("exit_connect_time") != null) {
            new ConnectionHelper(activity.getApplicationContext()).start(activity.getApplicationContext());
        }
    }

    /**
     * Casts the host activity to UserInfo and opens its drawer from the start edge; 8388611 is
     * Gravity.START.
     */
    private void onDrawerClick(View view) {
        ((UserInfo) (w_2 == null ? null : (FragmentActivity) w_2.b)).drawerLayout.b(8388611);
    }
}
