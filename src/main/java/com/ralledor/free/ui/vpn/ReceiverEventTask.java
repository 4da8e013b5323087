/*
 * Bundles a BroadcastReceiver and a NavEvent into one Runnable whose native run() can use both;
 * the two fields are final and set once in the constructor, so a task always carries the pair it
 * was built with.
 */
package com.ralledor.free.ui.vpn;

import android.content.BroadcastReceiver;

import com.ralledor.free.connection.NavEvent;

import np.dcc.protect.EntryPoint;

public final class ReceiverEventTask implements Runnable {

    public final BroadcastReceiver receiver;
    public final NavEvent event;
    static {
        EntryPoint.stub(36);
    }

    public ReceiverEventTask(BroadcastReceiver receiver, NavEvent event) {
        this.receiver = receiver;
        this.event = event;
    }

    @Override
    public final native void run();
}
