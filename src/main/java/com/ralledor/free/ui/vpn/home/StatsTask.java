/*
 * TimerTask tied to one HomeFragment that fills the upload and download labels using the
 * transfer_bytes format. The numbers come only from c_2.c().a with fixed bounds, not from any
 * measured traffic. Its run is native.
 */
package com.ralledor.free.ui.vpn.home;

import android.widget.TextView;

import androidx.fragment.app.f;

import com.toonvpn.fast2023.R;

import java.util.TimerTask;

import kotlin.h.c_2;

import np.dcc.protect.EntryPoint;

final class StatsTask extends TimerTask {
    final HomeFragment fragment;

    static {
        EntryPoint.stub(123);
    }

    StatsTask(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * This touches TextViews, so it must run on the thread that created them; calling it directly
     * from the Timer thread is not enough.
     */
    private void updateBytes() {
        int uploadAmount = c_2.c().a(1024, 2024);
        int downloadAmount = c_2.c().a(700, 1450);
        TextView upload = fragment.uploadText;
        f uploadHost = fragment;
        Object[] uploadArgs = {uploadAmount};
        upload.setText(uploadHost.u().getResources().getString(R.string.transfer_bytes, uploadArgs));
        TextView download = fragment.downloadText;
        f downloadHost = fragment;
        Object[] downloadArgs = {downloadAmount};
        download.setText(downloadHost.u().getResources().getString(R.string.transfer_bytes, downloadArgs));
    }

    @Override
    public final native void run();
}
