/*
 * Each run checks on the Timer thread that the fragment has an activity, then posts
 * updateTrafficStats to the UI thread. There, two fresh random values fill the download and upload
 * labels. No counter is read or changed.
 */
package com.valtavo.free.ui.vpn.home;

import com.toonvpn.fast2023.R;

import java.util.TimerTask;

import kotlin.random.Random;

/**
 * Scheduled every second from view creation when the service already runs. It refreshes only the
 * speed figures, using the same Random bounds as ElapsedTimeAndSpeedTask, and leaves the time text alone.
 */
final class SpeedFiguresTask extends TimerTask {
    final HomeFragment homeFragment;

    SpeedFiguresTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    private void updateTrafficStats() {
        // Exclusive upper bounds: download ranges from 1024 to 2023 and upload from 700 to 1449.
        int download = Random.Default.nextInt(1024, 2024);
        int upload = Random.Default.nextInt(700, 1450);

        homeFragment.downloadSpeed.setText(homeFragment.requireContext().getResources().getString(R.string.transfer_bytes, download));
        homeFragment.uploadSpeed.setText(homeFragment.requireContext().getResources().getString(R.string.transfer_bytes, upload));
    }

    @Override
    public final void run() {
        // This is the only activity check, made before posting; no second check runs on the UI
        // thread.
        if (homeFragment.getActivity() == null)
            return;
        homeFragment.getActivity().runOnUiThread(this::updateTrafficStats);
    }
}
