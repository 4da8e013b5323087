/*
 * Content observer for one fs store. On any change it clears the store's cached map d under lock c
 * and runs the store's callback, so the next read reloads from the provider.
 */
package com.google.android.gms.internal.e;

import android.database.ContentObserver;

final class fr extends ContentObserver {
    final fs a;

    fr(fs contentFlagStore) {
        super(null);
        this.a = contentFlagStore;
        int i = 1 >> 0;
    }

    @Override
    public final void onChange(boolean selfChange) {
        fs contentFlagStore = this.a;
        synchronized (contentFlagStore.c) {
            contentFlagStore.d = null;
            contentFlagStore.b.run();
        }
        synchronized (this.a) {
            for (Object listener : this.a.e) {
            }
        }
    }
}
