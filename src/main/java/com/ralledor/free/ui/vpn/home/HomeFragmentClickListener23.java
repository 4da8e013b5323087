/*
 * Click listener that pairs one HomeFragment with one AlertDialog, both stored in final fields.
 * Its onClick is native, so its effect on the dialog is not shown.
 */
package com.ralledor.free.ui.vpn.home;

import android.app.AlertDialog;
import android.view.View;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentClickListener23 implements View.OnClickListener {
    public final AlertDialog dialog;
    public final HomeFragment fragment;

    static {
        EntryPoint.stub(71);
    }

    public HomeFragmentClickListener23(HomeFragment fragment, AlertDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final native void onClick(View view);
}
