/*
 * Click listener built in showConnectionError with that error dialog and its fragment. It is set
 * on the connection_error_button, and its onClick is native.
 */
package com.ralledor.free.ui.vpn.home;

import android.app.AlertDialog;
import android.view.View;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentClickListener24 implements View.OnClickListener {
    public final AlertDialog dialog;
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(64);
    }

    public HomeFragmentClickListener24(HomeFragment fragment, AlertDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final native void onClick(View view);
}
