/*
 * Shows the VPN server list in two tabs, built from the connection JSON held by ServerConfig2, and
 * handles server picks, the back button and a manual config refresh. Both the starting "type"
 * argument and every tab change go through showLoading and then loadServerList, which swaps in a
 * new list and adapter and shows the recycler after a one-second delay. The reload button posts a
 * form to a stored or default address off the main thread. It passes the body through native sd,
 * hands the result to a new ServerConfig2, caches the raw body, broadcasts connectionState type
 * -200 and reloads the first tab. A pick broadcasts type 10 and pops the back stack, while the
 * smart row first shows a blocking dialog that may wait on a banner ad.
 */
package com.valtavo.free.ui.vpn.servers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.toonvpn.fast2023.R;
import com.valtavo.free.ads.AdManager;
import com.valtavo.free.ads.BannerHelper;
import com.valtavo.free.ui.vpn.MainActivity;
import com.valtavo.free.util.AddressConfig;
import com.valtavo.free.util.DelayedTasks;
import com.valtavo.free.util.ServerConfig2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fields are written from the main thread, from OkHttp callback threads and from plain worker
 * threads; rootView, progressBar and serversRecycler are filled in by onCreateView, showLoading
 * and loadServerList and are read by later callbacks.
 */
public class ServersFragment extends Fragment {

    // The agents of the config request, here and in the startup fetch
    public static final String[] userAgents = {"Mozilla/5.0 (compatible; MSIE 5.0; Windows 95; Trident/4.1)", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/5330 (KHTML, like Gecko) Chrome/36.0.826.0 Mobile Safari/5330", "Mozilla/5.0 (iPhone; CPU iPhone OS 8_2_1 like Mac OS X; en-US) AppleWebKit/535.49.3 (KHTML, like Gecko) Version/4.0.5 Mobile/8B115 Safari/6535.49.3", "Opera/9.53 (Windows NT 4.0; sl-SI) Presto/2.11.341 Version/10.00", "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 5.2; Trident/3.1)", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.164 Safari/537.36 (211ef1f8-b50b-4dab-9536-c9c9e711a6a8)", "Mozilla/5.0 (Linux; Android 9; Flare_S8_Pro Build/PPR1.180610.011; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/79.0.3945.116 Mobile Safari/537.36 [FB_IAB/Orca-Android;FBAV/361.0.0.7.107;]", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.72 Safari/537.36 RuxitSynthetic/1.0 v6007919571099633916 t4171297756416412358 ath259cea6f altpriv cvcv=2 smf=0"};

    /**
     * Assigned only inside loadServerList, so it stays null until the first load; onDestroy and
     * resetLoadingUi check it for null.
     */
    RecyclerView serversRecycler;

    /**
     * Rows of the current tab; each loadServerList replaces it, and resetState and onDestroy clear
     * it and set it to null.
     */
    ArrayList<ServerItem> servers;

    ServersAdapter serversAdapter;

    private ImageButton backButton;
    /**
     * Disabled while a refresh runs; re-enabled in onFailure or in resetLoadingUi after a
     * successful response.
     */
    ImageButton reloadButton;

    View rootView;
    TabLayout tabLayout;

    /**
     * Either "1" or "2", taken first from the "type" argument and then from the tab listener;
     * compared case-insensitively with each connection's main_type.
     */
    String serverType;
    /**
     * Set by showLoading and passed into every new adapter, so showLoading must run before
     * loadServerList on each path.
     */
    private ProgressBar progressBar;

    // Native libraries backing sp and sd
    static {
        // A load failure is only printed; the class still loads, and a later call to sp or sd then
        // throws UnsatisfiedLinkError at the call.
        try {
            System.loadLibrary("AESEN");
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
        try {
            System.loadLibrary("ded");
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row keeps i, its index in the full connections array, so a row still points at its
     * source entry after filtering. Example: main_type values "2","1","1" with serverType "1" give
     * the smart row plus rows for indices 1 and 2.
     */
    private ArrayList<ServerItem> loadServers(String serverType) {
        ArrayList<ServerItem> serversList = new ArrayList<>();
        JSONArray connections = ServerConfig2.getConnections();

        // The first tab ("1") lists the free servers, under the smart selection row
        if (serverType.equalsIgnoreCase("1")) {
            // Index -1 keeps the smart row from matching any real connection index.
            serversList.add(new ServerItem("SMART SELECTION", "Auto", "", "smart", -1, 5, "AUTO"));
        }
        // Empties the old list in place before the caller replaces it, so an adapter still holding
        // that list sees no rows.
        if (servers != null) {
            servers.clear();
        }
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("timers", Context.MODE_PRIVATE);
        String nopref = sharedPreferences.getString("vpn_type", "all");
        for (int i = 0; i < connections.length(); i++) {
            try {
                JSONObject connection = connections.getJSONObject(i);
                // The vpn_type preference filters on the "no" field; for example "3" keeps only
                // entries whose "no" is "3", and the default "all" keeps every entry.
                if (!(nopref.equals("all") || nopref.equals(connection.getString("no")))) {
                    continue;
                }
                if (connection.getString("main_type").equalsIgnoreCase(serverType)) {


                    ServerItem item = new ServerItem(connection.getString("name"), connection.getString("country"), connection.getString("address"), connection.getString("type"), i, connection.getInt("s"), connection.getString("no"));
                    serversList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return serversList;
    }

    /**
     * Besides showing the spinner, this stores it in progressBar and hides the list until
     * showServerList reveals it.
     */
    void showLoading(View root) {
        progressBar = root.findViewById(R.id.progress_bar_servers);
        progressBar.setVisibility(View.VISIBLE);

        ((RecyclerView) root.findViewById(R.id.serversList)).setVisibility(View.GONE);

    }


    /**
     * Used on every exit from the screen: back, a normal pick and the end of a smart pick.
     * popBackStack is skipped once state is saved, because FragmentManager throws
     * IllegalStateException for that. Any exception, including requireActivity on a detached
     * fragment, is only printed.
     */
    private void resetState() {
        try {
            // Decremented once per call, so each exit path lowers the shared counter by one.
            --MainActivity.rewardCount;
            if (servers != null) {
                servers.clear();
            }
            servers = null;

            FragmentManager frg = requireActivity().getSupportFragmentManager();
            if (frg != null) {
                boolean paused = frg.isStateSaved();
                if (!paused)
                    frg.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores epoch seconds under "open_servers_msg", the same key shouldShowAd reads as the
     * previous time, so the next gap counts from dismissal; a null context throws here and is
     * caught.
     */
    private void saveServersMessageTime(DialogInterface dialogInterface) {
        Context context = getContext();
        try {
            long timeNow = System.currentTimeMillis() / 1000L;
            SharedPreferences sharedPreferences = context.getSharedPreferences("timers", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("open_servers_msg", timeNow);
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static with the OnClickListener signature so it can be passed as a method reference.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }


    @Override
    public final void onDestroy() {
        if (servers != null) {
            servers.clear();
            servers = null;
        }
        if (serversRecycler != null) {
            serversRecycler.removeAllViews();
        }
        if (serversAdapter != null) {
            serversAdapter = null;
        }
        ServersAdapter.clearEventListener();
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must contain "type"; a value other than "1" or "2" leaves the list
        // unloaded and the indicator unmoved.
        View view = inflater.inflate(R.layout.fragment_servers, container, false);
        rootView = view;
        tabLayout = view.findViewById(R.id.tabLayout);
        serverType = getArguments().getString("type");
        // The layout must already hold tabs at positions 0 and 1, or getTabAt returns null here.
        tabLayout.getTabAt(0).setText(ServerConfig2.getLangString("text-1"));
        tabLayout.getTabAt(1).setText(ServerConfig2.getLangString("text-2"));


        // serverType is read only when each delayed load runs. A switch fires unselect for the old
        // tab and select for the new one; going from 0 to 1, the unselect writes "1" and the
        // select writes "2", so both loads a second later read "2".
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            final public void onTabSelected(TabLayout.Tab tab) {
                // Empties the list the old adapter still shows, then drops the adapter reference
                // until loadServerList builds a new one.
                servers.clear();
                ServersAdapter serversAdapterX = null;
                serversAdapter = serversAdapterX;
                serversRecycler.removeAllViewsInLayout();
                if (tab.getPosition() == 0) {
                    serverType = "1";
                    showLoading(rootView);
                    // The one-second delay keeps the spinner visible before the list is rebuilt.
                    new Handler().postDelayed(this::onSelectedOne, 1000);
                } else if (tab.getPosition() == 1) {
                    serverType = "2";
                    showLoading(rootView);

                    new Handler().postDelayed(this::onSelectedTwo, 1000);
                }
            }

            @Override
            final public void onTabUnselected(TabLayout.Tab tab) {
                servers.clear();
                ServersAdapter serversAdapterX = null;
                serversAdapter = serversAdapterX;
                serversRecycler.removeAllViewsInLayout();
                if (tab.getPosition() == 0) {
                    serverType = "1";
                    showLoading(rootView);
                    new Handler().postDelayed(this::onUnselectedOne, 1000);
                } else if (tab.getPosition() == 1) {
                    serverType = "2";
                    showLoading(rootView);
                    new Handler().postDelayed(this::onUnselectedTwo, 1000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            // All four delayed handlers do the same thing and do nothing when rootView is null.
            private void onSelectedOne() {
                if (rootView == null) {
                    return;
                }
                loadServerList(rootView);
            }

            private void onUnselectedOne() {
                if (rootView == null) {
                    return;
                }
                loadServerList(rootView);
            }

            final void onSelectedTwo() {
                if (rootView == null) {
                    return;
                }
                loadServerList(rootView);
            }

            final private void onUnselectedTwo() {
                if (rootView == null) {
                    return;
                }
                loadServerList(rootView);
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);

        // setScrollPosition only moves the indicator and does not fire the listener, so the first
        // load is started here directly.
        if (serverType.equalsIgnoreCase("2")) {
            tabLayout.setScrollPosition(1, 0, true);
            showLoading(view);
            loadServerList(view);
        } else if (serverType.equalsIgnoreCase("1")) {
            tabLayout.setScrollPosition(0, 0, true);
            showLoading(view);
            loadServerList(view);
        }

        backButton = view.findViewById(R.id.backBtn);
        backButton.setOnClickListener(this::onBackClick);
        reloadButton = view.findViewById(R.id.reload);
        reloadButton.setOnClickListener(this::onReloadClick);

        Runnable runnable = this::showOpenServersMessage;
        // The open-servers message is passed to DelayedTasks with a 500 ms value rather than being
        // shown at once.
        new DelayedTasks.DelayedRunnable(runnable, 500L);

        // Banner errors are only printed so that the view is still returned.
        try {
            new BannerHelper(new ServerConfig2()).loadConnectAd(requireActivity());
        }catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    public native String sp(Context context);

    /**
     * Every call builds a new adapter and registers a new static listener, so only the latest
     * adapter's selections reach handleSmartSelection. current_server from app_pref is passed to
     * the adapter, defaulting to 0.
     */
    void loadServerList(View rootView) {
        try {
            SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
            int currentServer = sharedPreferences.getInt("current_server", 0);
            servers = loadServers(serverType);
            serversAdapter = new ServersAdapter(getContext(), servers, currentServer, progressBar);
            ServersAdapter.setEventListener((selectedServer) -> {
                ServersFragment.this.handleSmartSelection(selectedServer);
            });
            serversRecycler = rootView.findViewById(R.id.serversList);
            // Clearing the pool stops view holders from an earlier adapter from being reused with
            // the new one.
            serversRecycler.getRecycledViewPool().clear();
            serversRecycler.setAdapter(serversAdapter);

            // The layout manager is only attached in showServerList, so the list draws nothing
            // until that delayed call runs.
            new Handler().postDelayed(this::showServerList, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns when detached; otherwise it attaches a fresh LinearLayoutManager on every load and
     * swaps the spinner for the list.
     */
    final void showServerList() {
        if (getContext() == null) {
            return;
        }
        serversRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        progressBar.setVisibility(View.GONE);
        serversRecycler.setVisibility(View.VISIBLE);
    }

    public native String sd(String emt, String key, String iv, Context context);

    /**
     * Reads the admob.<key> settings in order: status must be true, even_odd must match the parity
     * of open_counts, open_counts must be at least "after", and at least "time" seconds must have
     * passed since the stored time. Example: count 4, "even", after 3, time 600 and a stored 1000
     * give false at 1500 and true at 1700. Any exception gives false.
     */
    private static boolean shouldShowAd(String key, Context context, ServerConfig2 serverConfig) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("timers", Context.MODE_PRIVATE);

            long time;
            long previousTime;
            int afterX;

            if (!ServerConfig2.getNestedBoolean("admob", key, "status")) {
                return false;
            }

            int openCount = sharedPreferences.getInt("open_counts", 0);
            String evenOdd = ServerConfig2.getNestedString("admob", key, "even_odd");

            // An even_odd value other than "even" or "odd" passes this check for any count.
            if (evenOdd.equalsIgnoreCase("even") && (openCount % 2 != 0)) {

                return false;
            } else if (evenOdd.equalsIgnoreCase("odd") && (openCount % 2 == 0)) {

                return false;
            }

            afterX = ServerConfig2.getNestedInt("admob", key, "after");
            if (openCount < afterX) {

                return false;
            }

            int timeX = ServerConfig2.getNestedInt("admob", key, "time");

            previousTime = sharedPreferences.getLong(key, 0L);


            // Shows when no time has been stored yet or when the configured gap is zero.
            if (previousTime == 0 || timeX == 0) {

                return true;

            }

            time = System.currentTimeMillis() / 1000L;

            return time - previousTime >= timeX;

        } catch (Exception e) {

            e.printStackTrace();

            return false;
        }
    }

    /**
     * Each dismissal of the dialog records the time through saveServersMessageTime, which
     * throttles the next showing.
     */
    private void showOpenServersMessage() {
        ServerConfig2 serverConfig = new ServerConfig2();
        if (!shouldShowAd("open_servers_msg", getContext(), serverConfig)) {
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
        AlertDialog dialog = dialogBuilder.create();
        dialog.setTitle(ServerConfig2.getLangString("text-16"));
        dialog.setMessage(ServerConfig2.getLangString("text-17"));
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, ServerConfig2.getLangString("text-18"), ServersFragment::dismissDialog);
        dialog.setOnDismissListener(this::saveServersMessageTime);
        dialog.show();
    }

    /**
     * The UI is disabled first; the request is then built on a second thread started from a first
     * one, and the network call itself runs asynchronously through enqueue.
     */
    private void onReloadClick(View view) {
        if (requireActivity() != null) {
            requireActivity().runOnUiThread(this::showRefreshing);
            Thread t = new Thread(this::prepareUserAgents);
            t.start();
        }
    }

    /**
     * A short toast is the only progress shown; the list keeps its state until a successful
     * response.
     */
    private void showRefreshing() {
        reloadButton.setEnabled(false);
        reloadButton.setActivated(false);
        Toast.makeText(getContext(), "Refreshing ...", Toast.LENGTH_SHORT).show();
    }

    final void prepareUserAgents() {
        Thread t = new Thread(() -> requestBytecode(userAgents));
        t.start();
    }

    /**
     * Posts two form fields: "information", a JSON string with the device language and time zone
     * ID, and "data" from sp. Example: an en_US locale gives "en". The address comes from the
     * twich_address_1003 preferences and falls back to AddressConfig.primaryAddress; a malformed
     * address makes HttpUrl.get throw, and the catch below handles it.
     */
    private void requestBytecode(String[] strArr) {
        String data = sp(getContext());
        // API 24 and later read the first locale of the list; older versions use the single
        // configuration locale.
        String information = "{\"update\":\"ok\",\"version\":\"1003\" , \"name\":\"com.example.app\" ,\"local\":\"" + (Build.VERSION.SDK_INT >= 24 ? Resources.getSystem().getConfiguration().getLocales().get(0) : Resources.getSystem().getConfiguration().locale).getLanguage().toLowerCase() + "\" ,\"tz\":\"" + TimeZone.getDefault().getID() + "\"}";

        OkHttpClient build = new OkHttpClient();


        FormBody.Builder formBuilder = new FormBody.Builder()

                .add("information", information).add("data", data);

        FormBody formBody = formBuilder.build();

        try {

            Request.Builder requestBuilder = new Request.Builder();

            String string = getContext().getSharedPreferences("twich_address_1003", Context.MODE_PRIVATE).getString("address", new AddressConfig().primaryAddress);
            HttpUrl parse = HttpUrl.get(string);
            requestBuilder.url(parse);
            Request.Builder noCache = requestBuilder.header("Cache-Control", "no-cache");
            // Random user agent from all the entries
            String userAgent = strArr[kotlin.random.Random.Default.nextInt(0, strArr.length)];
            Request.Builder addHeader = noCache.addHeader("User-agent", userAgent);
            Request.Builder addHeader2 = addHeader.header("Content-Type", "text/html");
            Request.Builder postMethod = addHeader2.post(formBody);
            Request request = postMethod.build();

            build.newCall(request).enqueue(new Callback() {

                @Override
                final public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    if (getActivity() == null) {
                        response.close();
                        return;
                    }
                    // string() reads the whole body and closes it, so the two close calls after it
                    // only repeat that.
                    String body = response.body().string();
                    response.close();
                    response.body().close();

                    if (rootView == null) {
                        return;
                    }
                    String string = body;
                    // The native decoder takes the body split into three parts
                    int length = string.length() / 4;
                    String substring = string.substring(0, length);
                    String substring2 = string.substring(length, 2 * length);
                    String substring3 = string.substring(2 * length);

                    String decodedJson = sd(substring, substring2, substring3, getContext());

                    // The new instance is not kept; only its constructor runs with the decoded
                    // string.
                    new ServerConfig2(decodedJson, (byte) 0);

                    // The raw body is cached, not the decoded string.
                    getActivity().getSharedPreferences("bytecode", Context.MODE_PRIVATE).edit().putString("bytecode", body).apply();

                    // Type -200 goes to whatever receivers listen for connectionState.
                    Intent intent = new Intent("connectionState");
                    intent.putExtra("type", -200);
                    LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);

                    // Checked again because the activity can detach while the body is being
                    // processed.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(this::resetLoadingUi);
                }

                @Override
                final public void onFailure(Call call, IOException iOException) {
                    try {
                        iOException.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reload button is enabled again, so the refresh can be retried
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            reloadButton.setEnabled(true);
                            reloadButton.setActivated(true);
                        });
                    }
                }

                // Forces the first tab. Since setScrollPosition does not fire the listener, the
                // reload is posted here after 500 ms; without a recycler there is nothing to
                // reload.
                final private void resetLoadingUi() {
                    reloadButton.setEnabled(true);
                    reloadButton.setActivated(true);
                    serverType = "1";
                    tabLayout.setScrollPosition(0, 0, true);
                    if (serversRecycler == null) {
                        return;
                    }
                    ServersFragment.this.showLoading(rootView);
                    serversRecycler.setVisibility(View.GONE);
                    new Handler().postDelayed(this::reloadDelayed, 500);
                }

                // The Handler was created on the main thread, so this already runs there, and
                // runOnUiThread runs the reload straight away.
                final private void reloadDelayed() {
                    if (rootView == null) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(this::reloadOnUi);
                }

                // The list is shown right away, although showServerList also shows it after its
                // own delay.
                final private void reloadOnUi() {
                    loadServerList(rootView);
                    serversRecycler.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(View view) {
        resetState();
    }

    /**
     * The listener passes a JSON string whose "text" field picks the path: "smart" opens the
     * best-server dialog, any other value broadcasts type 10 and leaves. Bad JSON is only printed.
     */
    private void handleSmartSelection(String selectedServer) {
        Intent intent = new Intent("connectionState");
        intent.putExtra("type", 10);
        try{
            JSONObject jsonSelected = new JSONObject(selectedServer);
            String serverName = jsonSelected.getString("text");
            if (serverName.equalsIgnoreCase("smart")) {
                requireActivity().runOnUiThread(this::showBestServerDialog);
            }
            else {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                resetState();
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, so only broadcastAndDismiss closes it once the worker thread
     * finishes.
     */
    final void showBestServerDialog() {
        View dialogView = ((LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.best_server_pick_dialog, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        AlertDialog smartServerDialog = dialogBuilder.create();
        smartServerDialog.show();
        ProgressBar progressBar2 = dialogView.findViewById(R.id.progressBar5);
        Thread t = new Thread(() -> this.pickBestServer(dialogView, smartServerDialog, progressBar2));
        t.start();
    }

    // The host is taken before the wait, since the screen may be left during it.
    private void pickBestServer(View dialogView, AlertDialog smartServerDialog, ProgressBar pbX) {
        // requireActivity throws on this worker thread if the fragment is already detached.
        FragmentActivity activity = requireActivity();
        AdManager adManager = new AdManager(activity.getApplicationContext());
        boolean isAdLoaded = adManager.loadSmartConnectBanner(activity, getContext(), dialogView);
        // The 5.5-second wait happens only when the banner reports it loaded; otherwise the pick
        // goes through at once.
        if (isAdLoaded)
            try {
                Thread.sleep(5500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        SharedPreferences mPref = activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor onTapEditor = mPref.edit();

        // Index 0 is stored before the broadcast, whatever server was current before.
        onTapEditor.putInt("current_server", 0);
        onTapEditor.apply();
        Intent intent2 = new Intent("connectionState");
        intent2.putExtra("type", 10);
        // The broadcast and the dialog must be handled on the main thread.
        activity.runOnUiThread(() -> this.broadcastAndDismiss(intent2, smartServerDialog, adManager));
    }

    /**
     * The order matters: receivers get the broadcast before the dialog closes, and the banner is
     * destroyed before resetState leaves the screen.
     */
    private void broadcastAndDismiss(Intent intent, AlertDialog smartServerDialog, AdManager adManager) {
        LocalBroadcastManager.getInstance(smartServerDialog.getContext()).sendBroadcast(intent);
        smartServerDialog.dismiss();
        AdManager.destroySmartConnectBanner();
        resetState();
    }

}
