/*
 * Runs the server screen of the app. A refresh click hands UI work to the main thread and starts a
 * worker; startFetch runs fetchServerList on a new thread, which builds a form holding device
 * language and time zone, sends it to an address kept in preferences and passes a new
 * ServersFragment$2 along. The best-server flow shows a non-cancelable dialog, picks a server on a
 * worker, stores index 0 as current_server, then on the UI thread hands a connectionState intent
 * on, dismisses the dialog and calls a(). The host is read through w_2, with w_2.b cast to
 * FragmentActivity and w_2.c used as the Context.
 */
package com.ralledor.free.ui.vpn.servers;

import a.a.d.h;
import a.a.h_2;
import a.aa;
import a.e;
import a.s;
import a.v;
import a.y;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.f;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralledor.free.connection.ConnectionHelper;
import com.ralledor.free.util.AddressPrefs;
import com.ralledor.free.util.AppConfig;
import com.toonvpn.fast2023.R;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.TimeZone;

import np.dcc.protect.EntryPoint;

import org.json.JSONException;
import org.json.JSONObject;

public class ServersFragment extends f {
    /**
     * Package-private so ServersFragment$1 and ServersFragment$2 can read and change these
     * directly; serverList and contentView are null-checked there because they may not be set yet.
     */
    RecyclerView serverList;
    /**
     * Set to "1" by ServersFragment$2.resetList.
     */
    String loadState;
    /**
     * Disabled by showRefreshing and re-enabled by ServersFragment$2.resetList, so it stays off
     * between the two.
     */
    ImageButton refreshButton;
    TabLayout tabLayout;
    private ImageButton actionButton;
    ServerAdapter serverAdapter;
    ArrayList<ServerItem> servers;
    View contentView;
    /**
     * Hidden by showServerList when the list is shown.
     */
    private ProgressBar progressBar;

    static {
        // Runs at first use of the class, before either library loads.
        EntryPoint.stub(135);
        // Each library loads in its own try, so a failed first load (an UnsatisfiedLinkError is an
        // Error, hence the multi-catch) only prints a trace, the second is still tried, and
        // neither failure stops class initialisation.
        try {
            System.loadLibrary("AESEN");
        } catch (Error | Exception ex) {
            ex.printStackTrace();
        }
        try {
            System.loadLibrary("ded");
        } catch (Error | Exception ex) {
            ex.printStackTrace();
        }
    }

    // Entry points called by the protected lambda classes.
    public static void $r8$lambda$_kjYSlISx5wFTNUcVrvm8VwIBZs(ServersFragment fragment) {
        fragment.showBestServerDialog();
    }

    public static void $r8$lambda$05idf8RXYd68l5G81XMvk82TPa0(ServersFragment fragment) {
        fragment.showServersNotice();
    }

    public static void $r8$lambda$0UYK453_tNR_XX6ApxAkCYfOiQ0(ServersFragment fragment, Intent intent,
            AlertDialog dialog, ConnectionHelper helper) {
        fragment.finishBestServerPick(intent, dialog, helper);
    }

    /**
     * Static, since dismissNotice needs no fragment; the dialog and button index pass straight
     * through.
     */
    public static void $r8$lambda$K5F5v0JMh7759_dILFgau_2rp_I(DialogInterface dialog, int which) {
        dismissNotice(dialog, which);
    }

    public static void $r8$lambda$LjQnjtdv1wB5pqGhFcN16aLrsxA(ServersFragment fragment, View view) {
        fragment.onRefreshClick(view);
    }

    /**
     * Repeats the checked exceptions fetchServerList declares, so whoever calls this bridge must
     * handle them.
     */
    public static void $r8$lambda$sB6dMYKCQy6Yo8XWaxUmQawYXgM(ServersFragment fragment, String[] userAgents)
            throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        fragment.fetchServerList(userAgents);
    }

    private native String sp(Context context);

    native String sd(String value, Context context);

    private native ArrayList a(String data);

    final native void a(View view);

    final native void b(View view);

    private native void a();

    /**
     * showServersNotice calls this with "open_servers_msg", the same key saveOpenTimestamp writes
     * in the timers preferences.
     */
    private static native boolean a(String key, Context context);

    private void onRefreshClick(View view) {
        // With no host activity nothing happens. If this already runs on the UI thread,
        // runOnUiThread runs Lambda9 at once, before the thread below starts; otherwise the two
        // may overlap.
        if ((w_2 == null ? null : (FragmentActivity) w_2.b) != null) {
            (w_2 != null ? (FragmentActivity) w_2.b : null)
                    .runOnUiThread(new ServersFragment$$ExternalSyntheticLambda9(this));
            new Thread(new ServersFragment$$ExternalSyntheticLambda10(this)).start();
        }
    }

    /**
     * Needs a host activity: with w_2 or its b null, the inflater lookup throws a
     * NullPointerException.
     */
    private void showBestServerDialog() {
        View dialogView = ((LayoutInflater) (w_2 == null ? null : (FragmentActivity) w_2.b)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.best_server_pick_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(w_2 != null ? (FragmentActivity) w_2.b : null);
        builder.setView(dialogView);
        // Back presses and outside taps cannot close it; finishBestServerPick dismisses it once
        // the worker is done.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar5);
        // The wait runs on a new thread so the UI thread stays free while the dialog is shown.
        new Thread(new ServersFragment$$ExternalSyntheticLambda2(this, dialogView, dialog, progressBar)).start();
    }

    // Runs on a worker thread: picks the best server, resets the selection and notifies the UI.
    // The host is taken before the wait, since the screen may be left during it.
    private void pickBestServer(View view, AlertDialog dialog, ProgressBar progressBar) {
        FragmentActivity activity = w_2 == null ? null : (FragmentActivity) w_2.b;
        ConnectionHelper helper = new ConnectionHelper(activity.getApplicationContext());
        // Unlike activity, these arguments re-read w_2 and so can be null by now. Only a true
        // result leads to the 5500 ms pause; on false the preference is reset at once.
        if (helper.connectToBestServer(w_2 == null ? null : (FragmentActivity) w_2.b, w_2 == null ? null : w_2.c,
                view)) {
            try {
                // An interrupt ends the pause early; the trace is printed and the reset still
                // happens.
                Thread.sleep(5500L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        SharedPreferences.Editor editor = activity
                .getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit();
        // Index 0 is stored whether or not the helper reported success.
        editor.putInt("current_server", 0);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
        Intent intent = new Intent("connectionState");
        // Type 10 is the same extra handleServerResponse puts on its connectionState intent.
        intent.putExtra("type", 10);
        // Uses the activity captured before the wait, so it must still be non-null; the intent,
        // dialog and helper travel to finishBestServerPick in Lambda3.
        activity.runOnUiThread(new ServersFragment$$ExternalSyntheticLambda3(this, intent, dialog, helper));
    }

    /**
     * Runs on the UI thread. The intent is handed to LocalBroadcastManager.a with the dialog's
     * context before the dialog is dismissed, and only then do the static ConnectionHelper.cleanup
     * and a() run.
     */
    private void finishBestServerPick(Intent intent, AlertDialog dialog, ConnectionHelper helper) {
        LocalBroadcastManager.a(dialog.getContext()).a(intent);
        dialog.dismiss();
        ConnectionHelper.cleanup();
        a();
    }

    /**
     * Example: {"text":"Smart"} matches ignoring case, so Lambda8 goes to runOnUiThread and no
     * intent is sent; {"text":"auto"} hands the type 10 intent to LocalBroadcastManager.a and
     * calls a(). Bad JSON or a missing text key throws a JSONException, which is printed, and
     * neither path runs.
     */
    private void handleServerResponse(String response) {
        Intent intent = new Intent("connectionState");
        intent.putExtra("type", 10);
        try {
            boolean smart = new JSONObject(response).getString("text").equalsIgnoreCase("smart");
            if (smart) {
                (w_2 == null ? null : (FragmentActivity) w_2.b)
                        .runOnUiThread(new ServersFragment$$ExternalSyntheticLambda8(this));
                return;
            }
            LocalBroadcastManager.a(w_2 != null ? w_2.c : null).a(intent);
            a();
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Calls a() whichever view was clicked.
     */
    private void onRetryClick(View view) {
        a();
    }

    /**
     * Returns early with no host context; otherwise both serverList and progressBar must already
     * be set.
     */
    private void showServerList() {
        if ((w_2 == null ? null : w_2.c) == null) {
            return;
        }
        /* Set UI elements */
        if (w_2 != null) {
            Context context = w_2.c;
        }
        serverList.setLayoutManager(new LinearLayoutManager());
        progressBar.setVisibility(View.GONE);
        this.serverList.setVisibility(View.VISIBLE);
    }

    private void startFetch() {
        // Eight agent strings. fetchServerList picks the index through
        // kotlin.h.c_2.a.a(0, userAgents.length), so any of them may be chosen.
        String[] userAgents = {"Mozilla/5.0 (compatible; MSIE 5.0; Windows 95; Trident/4.1)",
                "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/5330 (KHTML, like Gecko) Chrome/36.0.826.0 Mobile Safari/5330",
                "Mozilla/5.0 (iPhone; CPU iPhone OS 8_2_1 like Mac OS X; en-US) AppleWebKit/535.49.3 (KHTML, like Gecko) Version/4.0.5 Mobile/8B115 Safari/6535.49.3",
                "Opera/9.53 (Windows NT 4.0; sl-SI) Presto/2.11.341 Version/10.00",
                "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 5.2; Trident/3.1)",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.164 Safari/537.36 (211ef1f8-b50b-4dab-9536-c9c9e711a6a8)",
                "Mozilla/5.0 (Linux; Android 9; Flare_S8_Pro Build/PPR1.180610.011; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/79.0.3945.116 Mobile Safari/537.36 [FB_IAB/Orca-Android;FBAV/361.0.0.7.107;]",
                "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.72 Safari/537.36 RuxitSynthetic/1.0 v6007919571099633916 t4171297756416412358 ath259cea6f altpriv cvcv=2 smf=0"};
        // Each call starts its own thread with a fresh array.
        new Thread(new ServersFragment$$ExternalSyntheticLambda7(this, userAgents)).start();
    }

    // Posts the device information to the stored address; the reply goes to ServersFragment$2.
    private void fetchServerList(String[] userAgents) throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException {
        // sp and the information string are built outside the try, so exceptions thrown there
        // reach the caller instead of being printed.
        String data = sp(w_2 == null ? null : w_2.c);
        // Example: a system locale of en-US and time zone Europe/Berlin give "local":"en" and
        // "tz":"Europe/Berlin". Resources.getSystem() yields the device language, read from
        // getLocales().get(0) on API 24 and later and from the older locale field below that.
        String information = "{\"update\":\"ok\",\"version\":\"1002\" , \"name\":\"com.toonvpn.fast2023\" ,\"local\":\""
                + (Build.VERSION.SDK_INT >= 24 ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : Resources.getSystem().getConfiguration().locale).getLanguage().toLowerCase() + "\" ,\"tz\":\""
                + TimeZone.getDefault().getID() + "\"}";
        y client = new y();
        s.a_2 formBuilder = new s.a_2().a("information", information).a("data", data);
        s body = new s(formBuilder.a_6, formBuilder.b);
        try {
            aa.a_2 requestBuilder = new aa.a_2();
            AddressPrefs addressPrefs = new AddressPrefs();
            // A stored value under key address in the twich_address preferences wins;
            // AddressPrefs.defaultAddress is the fallback. A null host context throws here and
            // lands in the catch below.
            String address = (w_2 != null ? w_2.c : null).getSharedPreferences("twich_address", 0)
                    .getString("address", addressPrefs.defaultAddress);
            v url = v.b_2.c(h_2.a(address));
            requestBuilder.a_6 = url;
            // Each step passes the previous builder on with a name and value: Cache-Control, then
            // User-agent, Content-Type, and finally "POST" with the form body.
            aa.a_2 cacheBuilder = h_2.b(requestBuilder, "Cache-Control", "no-cache");
            // The upper bound is the array length, so every agent can be picked.
            String userAgent = userAgents[kotlin.h.c_2.a.a(0, userAgents.length)];
            aa.a_2 agentBuilder = h_2.a(cacheBuilder, "User-agent", userAgent);
            aa.a_2 typeBuilder = h_2.b(agentBuilder, "Content-Type", "text/html");
            aa.a_2 postBuilder = h_2.a(typeBuilder, "POST", body);
            aa request = new aa(postBuilder);
            ((e) new h(client, request, false)).a(new ServersFragment$2(this));
        } catch (Exception ex) {
            // An exception before the last statement means no ServersFragment$2 is created for
            // this attempt.
            ex.printStackTrace();
        }
    }

    /**
     * Touches views and shows a Toast, so it must run on the UI thread.
     */
    private void showRefreshing() {
        refreshButton.setEnabled(false);
        refreshButton.setActivated(false);

        Toast.makeText(w_2 == null ? null : w_2.c, "Refreshing ...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final native View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    // Shows the servers notice when the native check allows it.
    private void showServersNotice() {
        new AppConfig();
        if (a("open_servers_msg", w_2 == null ? null : w_2.c)) {
            AlertDialog dialog = new AlertDialog.Builder(w_2 != null ? w_2.c : null,
                    R.style.AlertDialogCustom).create();
            dialog.setTitle(AppConfig.getText("text-16"));
            dialog.setMessage(AppConfig.getText("text-17"));
            // The button listener keeps no fragment; Lambda4's dismiss listener runs whichever way
            // the dialog closes, the button included, since AlertDialog buttons dismiss the
            // dialog.
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, AppConfig.getText("text-18"),
                    new ServersFragment$$ExternalSyntheticLambda0());
            dialog.setOnDismissListener(new ServersFragment$$ExternalSyntheticLambda4(this));
            dialog.show();
        }
    }

    /**
     * Ignores which; closing the dialog is all it does.
     */
    private static void dismissNotice(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Takes the same argument as a dismiss listener. Stores the current Unix time in whole
     * seconds, for example 12,345,678 ms becomes 12,345; the dialog is not read, and with a null
     * context the exception is printed and nothing is saved.
     */
    private void saveOpenTimestamp(DialogInterface dialog) {
        Context context = w_2 == null ? null : w_2.c;
        try {
            // Writes timestamp to storage
            long now = System.currentTimeMillis() / 1000L;
            SharedPreferences.Editor editor = context.getSharedPreferences("timers", Context.MODE_PRIVATE).edit();
            editor.putLong("open_servers_msg", now);
            editor.apply();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final native void K();
}
