/*
 * Dialog button listener holding one HomeFragment. checkReviewAndBanner sets it as the neutral
 * button of the version dialog, and its onClick is native.
 */
package com.ralledor.free.ui.vpn.home;

import android.content.DialogInterface;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentDialogListener0 implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(80);
    }

    public HomeFragmentDialogListener0(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final native void onClick(DialogInterface dialog, int which);
}
