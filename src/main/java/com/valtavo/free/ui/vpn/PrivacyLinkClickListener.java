/*
 * Passes a click, with its view, to the static PrivacyActivity method, using the activity captured
 * when the listener was made.
 */
package com.valtavo.free.ui.vpn;

import android.view.View;

/**
 * Privacy link listener. It passes the clicked view to the static entry point that opens the terms
 * of service.
 */
public final class PrivacyLinkClickListener implements View.OnClickListener {
    /**
     * Set only in the constructor, so every click reaches the same activity.
     */
    public final PrivacyActivity activity;

    public PrivacyLinkClickListener(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    @Override
    public final void onClick(View view) {
        PrivacyActivity.lambdaOpenTermsOfService(this.activity, view);
    }
}
