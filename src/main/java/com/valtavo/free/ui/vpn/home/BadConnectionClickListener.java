/*
 * Click listener that hands the clicked view to showBadConnectionHint on the PingTask it was built
 * with.
 */
package com.valtavo.free.ui.vpn.home;

import android.view.View;

public final class BadConnectionClickListener implements View.OnClickListener {
    public final ConnectedFragment.PingTask fragment;

    public BadConnectionClickListener(ConnectedFragment.PingTask fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showBadConnectionHint(view);
    }
}
