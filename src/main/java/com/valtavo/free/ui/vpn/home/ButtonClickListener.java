/*
 * Click listener that binds a ConnectedFragment to one ServerConfig2, so each click calls
 * onButtonClicked with that stored config and the clicked view; both references are fixed at
 * construction.
 */
package com.valtavo.free.ui.vpn.home;

import android.view.View;

import com.valtavo.free.util.ServerConfig2;

public final class ButtonClickListener implements View.OnClickListener {
    public final ConnectedFragment fragment;
    public final ServerConfig2 config;

    public ButtonClickListener(ConnectedFragment fragment,
                               ServerConfig2 config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onButtonClicked(this.config, view);
    }
}
