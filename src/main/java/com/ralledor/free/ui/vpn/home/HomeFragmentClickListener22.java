/*
 * Click listener holding a HomeFragment and a Snackbar. checkReviewAndBanner sets it on the
 * snackbar's view, so a tap on the bar itself reaches the native onClick.
 */
package com.ralledor.free.ui.vpn.home;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentClickListener22 implements View.OnClickListener {
    public final HomeFragment fragment;
    public final Snackbar snackbar;

    static {
        EntryPoint.stub(70);
    }

    public HomeFragmentClickListener22(HomeFragment fragment, Snackbar snackbar) {
        super();
        this.fragment = fragment;
        this.snackbar = snackbar;
    }

    @Override
    public final native void onClick(View view);
}
