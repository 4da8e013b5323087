/*
 * Shows the result screen after a VPN connection. A background task checks whether configured URLs
 * answer, then replaces a checking message with a success or failure view, plays an animation, and
 * either schedules a timed job or sends a local broadcast. Remote values read through
 * ServerConfig2 control the texts, ping URLs, timeouts, a promotional banner, a rating prompt and
 * interstitial ads. onCreateView inflates rootView and starts PingTask. While an exit ad loads,
 * PingTask can defer its result through timed stages, and each stage either updates the views or
 * schedules the next one. A banner click stores a timestamp that shouldShowBanner later reads as a
 * cooldown.
 */
package com.valtavo.free.ui.vpn.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.toonvpn.fast2023.R;
import com.valtavo.free.ads.AdManager;
import com.valtavo.free.ads.BannerHelper;
import com.valtavo.free.ui.vpn.MainActivity;
import com.valtavo.free.util.DelayedTasks;
import com.valtavo.free.util.MyWorker;
import com.valtavo.free.util.ServerConfig2;
import com.valtavo.free.util.StoreLauncher;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * The views are filled twice: once when the layout is inflated, and again when PingTask finishes,
 * which relies on rootView and menuButton already being set.
 */
public class ConnectedFragment extends Fragment {


    ImageButton menuButton;
    /**
     * Kept so PingTask can look up views after onCreateView has returned; it stays null until the
     * layout is inflated.
     */
    View rootView = null;
    ServerConfig2 config = null;
    /**
     * Latency in milliseconds shown to the user; it is 500 only until PingTask overwrites it, and
     * -1 after a failed measurement.
     */
    int pingMs = 500;


    @Override
    public final void onDestroy() {
        // Shows the exit ad while the activity is still reachable, before the superclass tears the
        // fragment down.
        new BannerHelper(new ServerConfig2()).showExitAd(requireActivity());
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_connected, container, false);


        menuButton = rootView.findViewById(R.id.cmenuBtn);
        menuButton.setOnClickListener(new MenuClickListener(this));


        config = new ServerConfig2();


        int reviewLunchCount = ServerConfig2.getAppInt("review_lunch_count");
        SharedPreferences pref = getContext().getSharedPreferences("timers", Context.MODE_PRIVATE);
        int lunchCount = pref.getInt("lunch_count", 0);


        RatingBar ratingBar = rootView.findViewById(R.id.ratingBar);
        LinearLayout ratingDxLayout = rootView.findViewById(R.id.ratingDx);


        // The rating row appears only when the stored launch count equals the configured review
        // count and the two are not both -1. With both at 3 the row shows and 4 is stored. With 2
        // and 3, or both at -1, the row stays hidden and the count is left unchanged.
        if (!(reviewLunchCount != -1 || lunchCount != -1) || lunchCount != reviewLunchCount) {
            ratingDxLayout.setVisibility(View.INVISIBLE);
        } else {
            ratingDxLayout.setVisibility(View.VISIBLE);

            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("lunch_count", lunchCount + 1);
            editor.apply();
            // Any rating change opens the store, whatever the value and whether or not the user
            // made it.
            ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);

        }


        ((TextView) rootView.findViewById(R.id.CHECK_CONNECTION_TEXT)).setText(ServerConfig2.getLangString("text-4"));


        // The check runs off the main thread, and its result reaches the views only through
        // onPostExecute.
        new PingTask().execute();


        // The banner is filled and wired only when shouldShowBanner allows the "connected_banner"
        // key; otherwise it keeps its layout visibility.
        if (shouldShowBanner("connected_banner", getContext(), config)) {
            LinearLayout connectedBanner = rootView.findViewById(R.id.connected_banner);
            connectedBanner.setVisibility(View.VISIBLE);


            ImageView icon = rootView.findViewById(R.id.icon);

            // Using the application context ties the image request to the application rather than
            // to this fragment.
            Glide.with(requireActivity().getApplicationContext())
                    .load(ServerConfig2.getNestedString("admob", "connected_banner", "image"))
                    .into(icon);

            // Clips the image to the outline of the view's background shape.
            icon.setClipToOutline(true);
            TextView text1 = rootView.findViewById(R.id.text1);
            TextView text2 = rootView.findViewById(R.id.text2);
            Button button = rootView.findViewById(R.id.button);

            text1.setText(ServerConfig2.getLangString("text-7"));
            text2.setText(ServerConfig2.getLangString("text-8"));
            button.setText(ServerConfig2.getLangString("text-9"));


            // The button, the icon and the whole banner each get a listener holding this fragment
            // and config, so a tap on any of them reaches the fragment.
            button.setOnClickListener(new ButtonClickListener(this, config));

            icon.setOnClickListener(new IconClickListener(this, config));

            connectedBanner.setOnClickListener(new BannerClickListener(this, config));


        }


        BannerHelper bannerHelper = new BannerHelper(this.config);

        if (!bannerHelper.isAdAllowed(requireActivity(), "connect"))

            bannerHelper.showConnectAd(requireActivity());

        return rootView;
    }

    /**
     * Times one HEAD request. The span covers opening the connection and waiting for the response
     * code, so it includes connection setup. The argument goes straight into URL, so it must be a
     * full URL with a scheme. The timeout applies separately to connect and to read, so one call
     * can last about twice as long. Any IOException, including a malformed URL or a timeout, gives
     * -1, and the connection is always disconnected.
     */
    public static int measureLatency(String ip, int timeout) {
        HttpURLConnection connection = null;
        try {

            URL url = new URL(ip);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("HEAD");

            long startTime = System.currentTimeMillis();
            connection.getResponseCode();
            long endTime = System.currentTimeMillis();

            // Elapsed milliseconds cast to int; for example, a start of 1000 and an end of 1180
            // give 180.
            return (int) (endTime - startTime);
        } catch (IOException e) {
            return -1;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    void onMenuClicked(View view) {
        // Decrements MainActivity's shared static counter before leaving the screen.
        MainActivity.rewardCount--;
        // pops the back stack of the activity's fragment manager
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        fragmentManager.popBackStack();

    }


    private void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        String googlePlay = ServerConfig2.getAppString("google_play");

        StoreLauncher.openStore(googlePlay, requireActivity());
    }

    void onBannerClicked(ServerConfig2 config, View view) {
        // openUrl also stores the click time that shouldShowBanner treats as the start of the
        // cooldown.
        openUrl(ServerConfig2.getNestedString("admob", "connected_banner", "url"));


    }


    /**
     * Results are delivered on the main thread. pingMs is written in doInBackground and read after
     * onPostExecute, and AsyncTask orders these callbacks so the write is visible.
     */
    public final class PingTask extends AsyncTask<Void, Void, Boolean> {


        @Override
        protected final Boolean doInBackground(Void... voids) {
            try {

                // When always_connect is "true" in any case, no request is made: pingMs gets a
                // random value from 0 to 199 and success is reported.
                if (ServerConfig2.getAppString("always_connect").equalsIgnoreCase("true")) {
                    Random r = new Random();
                    pingMs = r.nextInt(200);
                    return true;


                } else {
                    // Tries ping_url_1, then ping_url_2, then ping_url_3, each with the same
                    // ping_timeout. A later URL is tried only after the previous one returned -1.
                    // A URL value of "-1" ends the chain with failure.
                    pingMs = measureLatency(ServerConfig2.getAppString("ping_url_1"), ServerConfig2.getAppInt("ping_timeout"));


                    if (pingMs == -1) {
                        if ("-1".equals(ServerConfig2.getAppString("ping_url_2"))) return false;


                        pingMs = measureLatency(ServerConfig2.getAppString("ping_url_2"), ServerConfig2.getAppInt("ping_timeout"));


                        if (pingMs == -1) {
                            if ("-1".equals(ServerConfig2.getAppString("ping_url_3"))) return false;
                            pingMs = measureLatency(ServerConfig2.getAppString("ping_url_3"), ServerConfig2.getAppInt("ping_timeout"));


                            if (pingMs == -1) return false;


                            return true;
                        }

                        return true;
                    }

                    // The first URL answered, so pingMs holds its measured latency.
                    return true;

                }
            } catch (Exception t) {
                // Any exception, such as a missing config value, counts as a failed check.
                return false;
            }
        }


        @Override
        protected final void onPostExecute(Boolean result) {

            // The fragment may already be detached when the background work ends; nothing is shown
            // in that case.
            if (getActivity() == null) {

                return;
            }

            BannerHelper bannerHelper = new BannerHelper(new ServerConfig2());

            // Ads are considered only when canShowAd allows "exit_connect_time"; otherwise the
            // result shows at once.
            if (BannerHelper.canShowAd("exit_connect_time", getContext(), new ServerConfig2())) {

                if (AdManager.exitInterstitial == null) {

                    // waits up to three times for the exit ad before showing the result
                    int timeout = ServerConfig2.getAppInt("load_ad_timeout") / 3;

                    // For example, a load_ad_timeout of 9000 gives a 3000 ms delay per stage. This
                    // is integer division, so values below 3 give 0.
                    new DelayedTasks.DelayedRunnable(new ResultWithAdRunnable(this, bannerHelper, result, timeout), timeout);
                    return;
                }


                // An interstitial is already loaded, so it is shown and the result follows without
                // delay.
                bannerHelper.showExitAd(getActivity());


            }


            updateConnectionViews(result);
        }


        /**
         * Second stage: if the interstitial has loaded, it is shown together with the result;
         * otherwise the next stage is scheduled after the same timeout.
         */
        void showResultWithAd(BannerHelper bannerHelper, Boolean result, int timeout) {

            if (AdManager.exitInterstitial != null) {


                bannerHelper.showExitAd(getActivity());


                updateConnectionViews(result);


                return;
            }


            new DelayedTasks.DelayedRunnable(new ResultAfterLoadRunnable(this, bannerHelper, result, timeout), timeout);


        }


        /**
         * Both getActivity() and getContext() must be non-null, or nothing changes. In that case
         * CHECK_CONNECTION_TEXT stays visible, because only this method hides it.
         */
        private void updateConnectionViews(Boolean result) {
            if (getActivity() == null) {
                return;
            }
            if (getContext() == null) {
                return;
            }

            // The menu button is made visible for both outcomes.
            menuButton.setVisibility(View.VISIBLE);


            if (result) {
                // Cancels every WorkManager request of the app, not only VPN_JOB, so a request
                // queued after an earlier success cannot also fire.
                WorkManagerImpl.getInstance(getContext()).cancelAllWork();

                // Delay in seconds; 0 schedules no job.
                int delay = ServerConfig2.getAppInt("disconnect_after_time");
                if (delay != 0) {


                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MyWorker.class)
                            .setInitialDelay(delay, TimeUnit.SECONDS);
                    builder.addTag("VPN_JOB");
                    OneTimeWorkRequest myWorkRequest = builder.build();

                    WorkManagerImpl.getInstance(getContext()).enqueue(Collections.singletonList(myWorkRequest));
                }


                LottieAnimationView lottieAnimationView = rootView.findViewById(R.id.lottie_connected);

                lottieAnimationView.setAnimation("checked.json");

                // plays now, or once the view is shown
                lottieAnimationView.playAnimation();


                // The displayed value is half the measured one: a measured 180 shows as 90, and
                // the random 0..199 range becomes 0..99. pingMs itself is overwritten, so a
                // repeated call would halve it again.
                pingMs = pingMs / 2;
                TextView coView = rootView.findViewById(R.id.OK_CONNECTION_TEXT);
                Button rwdBtnView = rootView.findViewById(R.id.rwrd_btn);

                coView.setText(ServerConfig2.getLangString("text-5"));
                coView.setVisibility(View.VISIBLE);


                rootView.findViewById(R.id.CHECK_CONNECTION_TEXT).setVisibility(View.GONE);


                TextView ping = rootView.findViewById(R.id.PING);
                String pingLabel = ServerConfig2.getLangString("text-19");


                // For example, it reads the text-19 label, " :  ", then 90, then the text-20 unit.
                ping.setText(pingLabel + " :  " + pingMs + ServerConfig2.getLangString("text-20"));
                ping.setVisibility(View.VISIBLE);


                // The button is hidden only when text-23 is the literal string "null" in any case;
                // it still receives its text and listener.
                if (ServerConfig2.getLangString("text-23").equalsIgnoreCase("null"))
                    rwdBtnView.setVisibility(View.INVISIBLE);
                else
                    rwdBtnView.setVisibility(View.VISIBLE);

                rwdBtnView.setText(ServerConfig2.getLangString("text-23"));
                rwdBtnView.setOnClickListener(new BadConnectionClickListener(this));
                // SRC_IN replaces the background's own colors with the fixed tint.
                rwdBtnView.getBackground().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_IN);


                BannerHelper bannerHelper = new BannerHelper(new ServerConfig2());
                bannerHelper.showExitAd(getActivity());


            } else {


                LottieAnimationView lottieAnimationView = rootView.findViewById(R.id.lottie_connected);

                lottieAnimationView.setAnimation("not_connect.json");

                // plays now, or once the view is shown
                lottieAnimationView.playAnimation();


                TextView coView = rootView.findViewById(R.id.BAD_CONNECTION_TEXT);
                coView.setText(ServerConfig2.getLangString("text-6"));
                coView.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.CHECK_CONNECTION_TEXT).setVisibility(View.GONE);
                // Reads disconnect_arg from app_pref (0 when absent) and sends it with the
                // "connectionState" local broadcast, so receivers in this process learn that the
                // check failed.
                int disconnectArg = getActivity()
                        .getSharedPreferences("app_pref", Context.MODE_PRIVATE).getInt("disconnect_arg", 0);
                Intent intent = new Intent("connectionState");
                intent.putExtra("type", -150);
                intent.putExtra("disconnect_arg", disconnectArg);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);


                BannerHelper bannerHelper = new BannerHelper(new ServerConfig2());
                bannerHelper.showExitAd(getActivity());


            }


        }


        /**
         * Last stage: both branches make the same showExitAd call, and the views then update
         * whether or not an ad loaded.
         */
        final void showResultAfterAd(BannerHelper bannerHelper, Boolean result) {

            if (AdManager.exitInterstitial != null) {

                bannerHelper.showExitAd(getActivity());

            } else {

                bannerHelper.showExitAd(getActivity());


            }


            updateConnectionViews(result);
        }


        /**
         * Third stage: works like showResultWithAd, but it schedules ResultAfterAdRunnable without
         * a timeout, and showResultAfterAd schedules nothing, so the chain ends there.
         */
        void showResultAfterLoad(BannerHelper bannerHelper, Boolean result, int timeout) {


            if (AdManager.exitInterstitial != null) {


                bannerHelper.showExitAd(getActivity());


                updateConnectionViews(result);


                return;
            }


            new DelayedTasks.DelayedRunnable(new ResultAfterAdRunnable(this, bannerHelper, result), timeout);


        }

        /**
         * Starts loading a rewarded ad with the application context and replaces the failure text
         * with text-24; the ad is only loaded here, not shown.
         */
        void showBadConnectionHint(View v) {
            Activity activity = getActivity();
            AdManager adManager = new AdManager(activity.getApplicationContext());
            adManager.loadRewardedAd(activity);

            ((TextView) rootView.findViewById(R.id.BAD_CONNECTION_TEXT)).setText(ServerConfig2.getLangString("text-24"));


        }


    }

    /**
     * Saves the click time in seconds under "connected_banner" in "timers", the key
     * shouldShowBanner reads for its cooldown, and then opens the URL.
     */
    private void openUrl(String url) {

        try {


            Context context = getContext();

            try {
                long currentTimeInSeconds = System.currentTimeMillis() / 1000;
                SharedPreferences sharedPreferences = context.getSharedPreferences("timers", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("connected_banner", currentTimeInSeconds);
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }


            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


            // "http" also matches https. Web URLs are pinned to a fixed browser package and
            // "market" URLs to a fixed store package; other schemes let the system choose.
            if (url.startsWith("http") || url.startsWith("googlechrome")) {
                intent.setPackage("com.android.chrome");
            } else if (url.startsWith("market")) {
                intent.setPackage("com.android.vending");
            }


            try {


                requireActivity().startActivity(intent);


            } catch (ActivityNotFoundException e) {

                // The pinned app is missing, so the package is cleared and any handler may open
                // the URL. If none exists, the exception escapes to the outer catch.
                intent.setPackage(null);

                requireActivity().startActivity(intent);


            } catch (Exception e) {
                e.printStackTrace();

            }


        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A banner needs status to be true, open_counts with the right parity when even_odd is "even"
     * or "odd" (other values skip this check), at least "after" launches, and "time" seconds since
     * the last click. For example, open_counts 4 with "odd" fails, and time 3600 with a click 1000
     * s ago fails. An unset click time or a time of 0 passes. Any exception gives false.
     */
    private static boolean shouldShowBanner(String bannerKey, Context context, ServerConfig2 config) {

        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("timers", Context.MODE_PRIVATE);
            boolean status = ServerConfig2.getNestedBoolean("admob", bannerKey, "status");
            if (!status) return false;

            int launch_count = sharedPreferences.getInt("open_counts", 0);
            String even_odd = ServerConfig2.getNestedString("admob", bannerKey, "even_odd");

            if (even_odd.equalsIgnoreCase("even")) {
                if (launch_count % 2 != 0) return false;
            } else if (even_odd.equalsIgnoreCase("odd")) {
                if (launch_count % 2 == 0) return false;
            }

            int after = ServerConfig2.getNestedInt("admob", bannerKey, "after");
            if (launch_count < after) return false;

            int time = ServerConfig2.getNestedInt("admob", bannerKey, "time");
            Long last_time = sharedPreferences.getLong(bannerKey, 0L);
            if (last_time == 0L || time == 0) return true;

            // Both sides are in seconds, because openUrl stores the click time divided by 1000.
            return (System.currentTimeMillis() / 1000) - last_time >= time;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the same URL as the banner itself and resets the same cooldown.
     */
    void onButtonClicked(ServerConfig2 config, View view) {
        openUrl(ServerConfig2.getNestedString("admob", "connected_banner", "url"));
    }

    /**
     * Opens the same URL as the banner itself and resets the same cooldown.
     */
    void onIconClicked(ServerConfig2 config, View view) {
        openUrl(ServerConfig2.getNestedString("admob", "connected_banner", "url"));
    }
}
