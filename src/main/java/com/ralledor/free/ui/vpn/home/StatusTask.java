/*
 * TimerTask tied to one HomeFragment whose helper only replaces the statusText label and leaves
 * the byte counters alone.
 */
package com.ralledor.free.ui.vpn.home;

import java.util.TimerTask;

import np.dcc.protect.EntryPoint;

final class StatusTask extends TimerTask {
    final HomeFragment fragment;

    static {
        EntryPoint.stub(121);
    }

    StatusTask(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    private void updateText(String text) {
        fragment.statusText.setText(text);
    }

    @Override
    public final native void run();
}
