package com.valtavo.free.ads;

import android.widget.Button;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.k;

/**
 * Re-enables and activates the given button from the a(k) callback.
 */
final class AdManagerButtonListener extends c_2 {
    final AdManager manager;

    final Button button;

    AdManagerButtonListener(AdManager manager, Button button) {
        super();
        this.manager = manager;
        this.button = button;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(k error) {
        button.setEnabled(true);
        button.setActivated(true);
    }
}
