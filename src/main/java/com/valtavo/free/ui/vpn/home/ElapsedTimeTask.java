/*
 * Shares elapsedSeconds with ElapsedTimeAndSpeedTask. Each run adds one, formats the time on the
 * Timer thread, and posts the text to the UI thread only when the fragment has an activity.
 */
package com.valtavo.free.ui.vpn.home;

import android.annotation.SuppressLint;

import java.util.TimerTask;

/**
 * Per-second tick while the service is not running. It counts elapsedSeconds and posts only the
 * time text; for example, 59 becomes 60, shown as "00 : 01 : 00".
 */
final class ElapsedTimeTask extends TimerTask {
    final HomeFragment homeFragment;

    ElapsedTimeTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    private void setTimerText(String time) {
        homeFragment.timerText.setText(time);
    }

    @Override
    public final void run() {
        ++homeFragment.elapsedSeconds;
        int hours = (homeFragment.elapsedSeconds / 3600);
        int minutes = (homeFragment.elapsedSeconds % 3600) / 60;
        int seconds = homeFragment.elapsedSeconds % 60;
        @SuppressLint("DefaultLocale") String time = String.format(
                "%02d : %02d : %02d", hours, minutes, seconds
        );
        // The count and formatting happen first, so a detached fragment still has elapsedSeconds
        // advanced.
        if (homeFragment.getActivity() == null)
            return;
        // UI views are touched only inside the posted lambda, never on the Timer thread.
        homeFragment.getActivity().runOnUiThread(() ->
                setTimerText(time));
    }
}
