/*
 * Ad listener bound to one AdManager and one Button, both fixed at construction. A successful load
 * only defers to the base AdListener and leaves the button's state unchanged.
 */
package com.valtavo.free.ads;

import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Re-enables and activates the given button when the ad fails to load.
 */
final class AdManagerButtonListener extends AdListener {
    final AdManager manager;

    final Button button;

    AdManagerButtonListener(AdManager manager, Button button) {
        super();
        this.manager = manager;
        this.button = button;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        button.setEnabled(true);
        button.setActivated(true);
    }
}
