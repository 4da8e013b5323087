/*
 * Click listener that passes the clicked view to onMenuClicked on the ConnectedFragment it was
 * given; it holds no other state.
 */
package com.valtavo.free.ui.vpn.home;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
    public final ConnectedFragment fragment;
    public MenuClickListener(ConnectedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onMenuClicked(view);
    }
}
