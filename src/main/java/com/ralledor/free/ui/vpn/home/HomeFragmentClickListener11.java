/*
 * Click listener that keeps the Snackbar it is built with in a final field for its native onClick.
 * checkReviewAndBanner uses it as the banner's Dismiss action.
 */
package com.ralledor.free.ui.vpn.home;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentClickListener11 implements View.OnClickListener {
    public final Snackbar snackbar;

    static {
        EntryPoint.stub(82);
    }

    public HomeFragmentClickListener11(Snackbar snackbar) {
        super();
        this.snackbar = snackbar;
    }

    @Override
    public final native void onClick(View view);
}
