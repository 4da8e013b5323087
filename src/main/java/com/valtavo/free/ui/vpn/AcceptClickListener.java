/*
 * Each click, with the clicked view, goes to a static PrivacyActivity method, so every click acts
 * on the activity captured at construction.
 */
package com.valtavo.free.ui.vpn;

import android.view.View;

/**
 * Accept button listener. It passes the clicked view to PrivacyActivity's static entry point for
 * opening the main screen.
 */
public final class AcceptClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public AcceptClickListener(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    @Override
    public final void onClick(View view) {
        PrivacyActivity.lambdaOpenMainActivity(this.activity, view);
    }
}
