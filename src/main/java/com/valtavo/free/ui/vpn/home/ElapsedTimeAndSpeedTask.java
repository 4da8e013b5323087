/*
 * Runs on the Timer thread. It increments the fragment's shared elapsedSeconds, splits it into
 * hours, minutes and seconds, and posts a formatted string to the UI thread. There,
 * updateTrafficStats sets the timer text and then two randomly drawn speed labels.
 */
package com.valtavo.free.ui.vpn.home;

import android.annotation.SuppressLint;

import com.toonvpn.fast2023.R;

import java.util.TimerTask;

import kotlin.random.Random;

/**
 * Per-second tick while the service runs. It counts elapsedSeconds, formats it, and posts the time
 * text and new speed figures to the UI thread.
 */
final class ElapsedTimeAndSpeedTask extends TimerTask {
    final HomeFragment homeFragment;

    ElapsedTimeAndSpeedTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    private void updateTrafficStats(String time) {
        // The time text is set before the activity check below, so the clock still updates when
        // the speed labels are skipped.
        homeFragment.timerText.setText(time);
        int download, upload;
        // The speed figures come from Random with bounds 1024 to 2024 and 700 to 1450, not from
        // measured traffic.
        download = Random.Default.nextInt(1024, 2024);
        upload = Random.Default.nextInt(700, 1450);
        // Checked again on the UI thread, since the fragment can lose its activity between posting
        // and running.
        if (homeFragment.getActivity() == null)
            return;
        // transfer_bytes is a format resource that takes the int. The exclusive upper bound keeps
        // download between 1024 and 2023, and upload between 700 and 1449.
        this.homeFragment.downloadSpeed.setText(homeFragment.requireContext().getResources().getString(R.string.transfer_bytes, download));
        this.homeFragment.uploadSpeed.setText(homeFragment.requireContext().getResources().getString(R.string.transfer_bytes, upload));
    }

    @Override
    public final void run() {
        try {
            // The counter advances before the getActivity() check, so time keeps counting while
            // nothing is shown. For example, 3661 becomes "01 : 01 : 01".
            ++homeFragment.elapsedSeconds;
            // Integer division: 7325 gives 2 hours, 2 minutes and 5 seconds. Hours never wrap, so
            // 360000 shows as "100 : 00 : 00".
            int hours = (homeFragment.elapsedSeconds / 3600);
            int minutes = (homeFragment.elapsedSeconds % 3600) / 60;
            int seconds = homeFragment.elapsedSeconds % 60;
            if (homeFragment.getActivity() == null)
                return;
            // Formatting without a locale uses the default one, which is why the lint warning is
            // suppressed.
            @SuppressLint("DefaultLocale") String time =
                    String.format("%02d : %02d : %02d", hours, minutes, seconds);
            homeFragment.getActivity().runOnUiThread(() -> updateTrafficStats(time));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
