/*
 * At process start, this creates the app-open ad manager and then sends one asynchronous POST
 * carrying the device language, time zone and a natively produced data string. The address comes
 * from stored preferences or a default. On a response, the body is stored, decoded natively into
 * ServerConfig2 and followed by several saves and a possible install report. Every outcome,
 * including a missing native library, ends in sendFetched, which broadcasts on the main looper
 * after a delay.
 */
package com.valtavo.free.ui.vpn;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;

import com.valtavo.free.ui.vpn.servers.ServersFragment;
import com.valtavo.free.util.AddressConfig;
import com.valtavo.free.util.AppOpenManager;
import com.valtavo.free.util.ReportSender;
import com.valtavo.free.util.ServerConfig2;

import java.io.IOException;
import java.util.TimeZone;

import kotlin.random.Random;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Starts the app-open ads and fetches the config. The splash screen waits for the fetch's
 * "NewAddressFetched" broadcast from "start". WorkManager starts on demand with its defaults.
 */
public class MyApplication extends Application implements Configuration.Provider {

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is not kept in a field here.
        new AppOpenManager(this);
        fetchConfig();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    // The request of the servers screen's reload, to the pushed address when one is stored.
    private void fetchConfig() {
        // One instance serves both native calls: sp before the request and sd inside the callback.
        ServersFragment natives = new ServersFragment();
        String data;
        try {
            // sp supplies the data form field. Without its native library, the method returns
            // early and no request is sent.
            data = natives.sp(this);
        } catch (UnsatisfiedLinkError e) {
            // Without the native library no config can be had; the program starts all the same.
            sendFetched("load_banners");
            return;
        }
        // Language comes from the locale list on API 24 and above, otherwise from the single
        // locale, and is lowercased. For example, locale en and zone Europe/Berlin give local "en"
        // and tz "Europe/Berlin".
        String information = "{\"update\":\"ok\",\"version\":\"1003\" , \"name\":\"com.example.app\" ,\"local\":\"" + (Build.VERSION.SDK_INT >= 24 ? Resources.getSystem().getConfiguration().getLocales().get(0) : Resources.getSystem().getConfiguration().locale).getLanguage().toLowerCase() + "\" ,\"tz\":\"" + TimeZone.getDefault().getID() + "\"}";
        // Lookup order: address_changed in the default preferences file, then address in
        // twich_address_1003, then AddressConfig's primary address.
        String address = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE).getString("address_changed",
                getSharedPreferences("twich_address_1003", MODE_PRIVATE).getString("address", new AddressConfig().primaryAddress));
        Request request = new Request.Builder()
                .url(address)
                .header("Cache-Control", "no-cache")
                .addHeader("User-agent", ServersFragment.userAgents[Random.Default.nextInt(0, ServersFragment.userAgents.length)])
                .header("Content-Type", "text/html")
                .post(new FormBody.Builder().add("information", information).add("data", data).build())
                .build();
        // OkHttp runs these callbacks on a background thread. sendFetched hands the broadcast over
        // to the main looper.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                response.close();
                // The raw body is stored before decoding, so it is kept even when the decoder
                // library is missing.
                getSharedPreferences("bytecode", MODE_PRIVATE).edit().putString("bytecode", body).apply();
                try {
                    // The native decoder takes the body split into three parts
                    int length = body.length() / 4;
                    new ServerConfig2(natives.sd(body.substring(0, length), body.substring(length, 2 * length), body.substring(2 * length), MyApplication.this));
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
                // These saves and the later broadcast also run after a decode link error, because
                // that error is caught just above.
                ServerConfig2.saveDefaultServer(MyApplication.this);
                ServerConfig2.saveShowWhenConnected(MyApplication.this);
                ServerConfig2.saveAdsUnderVpn(MyApplication.this);
                // The install report is sent only while open_counts in the timers file is 0 or
                // absent.
                if (getSharedPreferences("timers", MODE_PRIVATE).getInt("open_counts", 0) == 0) {
                    new ReportSender().reportInstall(MyApplication.this, new ServerConfig2());
                }
                sendFetched("load_banners");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // AddressConfig resolves the address anew, and listeners get type network instead
                // of load_banners.
                new AddressConfig().resolveAddress(MyApplication.this);
                sendFetched("network");
            }
        });
    }

    // Delayed as the app-open manager's broadcast is, so that the splash screen hears it.
    private void sendFetched(String type) {
        Intent intent = new Intent("NewAddressFetched");
        intent.putExtra("type", type);
        // "start" separates this broadcast from ones sent by other senders, such as the app-open
        // manager's "openapp".
        intent.putExtra("from", "start");
        // A new main-looper Handler on each call: the broadcast goes out 600 ms later on the main
        // thread, whichever thread called this method.
        new Handler(Looper.getMainLooper()).postDelayed(() -> LocalBroadcastManager.getInstance(this).sendBroadcast(intent), 600);
    }
}
