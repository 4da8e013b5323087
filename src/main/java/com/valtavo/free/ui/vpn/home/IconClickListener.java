/*
 * Click listener that binds a ConnectedFragment to one ServerConfig2, so each click calls
 * onIconClicked with that stored config and the clicked view; both references are fixed at
 * construction.
 */
package com.valtavo.free.ui.vpn.home;

import android.view.View;

import com.valtavo.free.util.ServerConfig2;

public final class IconClickListener implements View.OnClickListener {
    public final ConnectedFragment fragment;
    public final ServerConfig2 config;

    public IconClickListener(ConnectedFragment fragment,
                             ServerConfig2 config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onIconClicked(this.config, view);
    }
}
