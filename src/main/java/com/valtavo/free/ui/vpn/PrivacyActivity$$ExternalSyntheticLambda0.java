package com.valtavo.free.ui.vpn;

import android.view.View;

/**
 * Accept button listener. It passes the clicked view to PrivacyActivity's static entry point for
 * opening the main screen.
 */
public final class PrivacyActivity$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final PrivacyActivity f$0;

    public PrivacyActivity$$ExternalSyntheticLambda0(PrivacyActivity privacyActivity) {
        this.f$0 = privacyActivity;
    }

    @Override
    public final void onClick(View view) {
        PrivacyActivity.lambdaOpenMainActivity(this.f$0, view);
    }
}
