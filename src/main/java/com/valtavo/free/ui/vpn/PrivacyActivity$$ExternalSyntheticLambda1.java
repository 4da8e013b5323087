package com.valtavo.free.ui.vpn;

import android.view.View;

/**
 * Privacy link listener. It passes the clicked view to the static entry point that opens the terms
 * of service.
 */
public final class PrivacyActivity$$ExternalSyntheticLambda1 implements View.OnClickListener {
    public final PrivacyActivity f$0;

    public PrivacyActivity$$ExternalSyntheticLambda1(PrivacyActivity privacyActivity) {
        this.f$0 = privacyActivity;
    }

    @Override
    public final void onClick(View view) {
        PrivacyActivity.lambdaOpenTermsOfService(this.f$0, view);
    }
}
