/*
 * TimerTask tied to one HomeFragment that writes a status text and then refreshes the upload and
 * download labels in the transfer_bytes format. Its run is native.
 */
package com.ralledor.free.ui.vpn.home;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.f;

import com.toonvpn.fast2023.R;

import java.util.TimerTask;

import kotlin.h.c_2;

import np.dcc.protect.EntryPoint;

final class StatusStatsTask extends TimerTask {
    final HomeFragment fragment;

    static {
        EntryPoint.stub(127);
    }

    StatusStatsTask(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The status text is always set first. The byte labels are then updated only while w_2 and its
     * activity are non-null, so a detached fragment keeps its old numbers. The values come from
     * c_2.c().a with bounds of 1024 to 2024 and 700 to 1450.
     */
    private void updateText(String text) {
        fragment.statusText.setText(text);
        int uploadAmount = c_2.c().a(1024, 2024);
        int downloadAmount = c_2.c().a(700, 1450);
        f host = fragment;
        if ((host.w_2 == null ? null : (FragmentActivity) host.w_2.b) == null) {
            return;
        }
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
