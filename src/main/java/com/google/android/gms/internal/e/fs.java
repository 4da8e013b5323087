/*
 * Caches the key/value rows of one content-provider URI as a map, keeping one store per URI in the
 * static map f. The static a(ContentResolver, Uri, Runnable) creates a store and registers its
 * observer on first use. The first a() call loads a map through fu.a(new fq(this)) under lock c
 * and publishes it in the volatile field d. The observer fr clears d and runs the callback on
 * change, so the next a() reloads, and c() unregisters every observer and empties f.
 */
package com.google.android.gms.internal.e;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class fs implements fw {
    public static final String[] a = {"key", "value"};
    private static final Map f = new androidx.collection.ArrayMap();
    final Runnable b;
    volatile Map d;
    final Object c = new Object();
    final List e = new ArrayList();
    private final ContentObserver i = new fr(this);
    private final ContentResolver g;
    private final Uri h;

    private fs(ContentResolver contentResolver, Uri uri, Runnable runnable) {
        // getClass() throws NullPointerException on a null resolver or URI before anything is
        // registered.
        contentResolver.getClass();
        uri.getClass();
        this.g = contentResolver;
        this.h = uri;
        this.b = runnable;
        // Registering in the constructor means a SecurityException here aborts construction, and
        // the factory then returns null without caching anything.
        contentResolver.registerContentObserver(uri, false, this.i);
    }

    // Returns the shared instance for the URI, or null if the observer may not be registered.
    public static fs a(ContentResolver contentResolver, Uri uri, Runnable runnable) {
        // Locks on the class so two threads asking for the same URI cannot both register an
        // observer; once a store exists, the runnable of later callers is ignored.
        synchronized (fs.class) {
            Map map = f;
            fs contentFlagStore = (fs) map.get(uri);
            if (contentFlagStore == null) {
                try {
                    contentFlagStore = new fs(contentResolver, uri, runnable);
                    try {
                        map.put(uri, contentFlagStore);
                    } catch (SecurityException e) {
                    }
                } catch (SecurityException e) {
                    return contentFlagStore;
                }
            }
            return contentFlagStore;
        }
    }

    static void c() {
        synchronized (fs.class) {
            // Unregisters every cached store's observer before clearing f, so no dropped store
            // keeps receiving changes.
            for (fs contentFlagStore : (Collection<fs>) f.values()) {
                contentFlagStore.g.unregisterContentObserver(contentFlagStore.i);
            }
            f.clear();
        }
    }

    @Override
    public final Object a(String str) {
        // Looks the key up in the cached map; an absent key or a failed load gives null.
        return (String) a().get(str);
    }

    public final Map a() {
        Map map = this.d;
        // Because d is volatile, the unlocked read sees a map published by another thread, and the
        // second read under c stops two threads from loading at once.
        if (map == null) {
            synchronized (this.c) {
                map = this.d;
                if (map == null) {
                    // Disk reads are permitted only for this load, and the previous StrictMode
                    // policy is restored in finally even if the load throws.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                    try {
                        map = (Map) fu.a(new fq(this));
                    } catch (SecurityException | SQLiteException | IllegalStateException e) {
                        Log.e("ConfigurationContentLdr", "PhenotypeFlag unable to load ContentProvider, using default values");
                        // A failed load stores null in d, so the next a() call tries again;
                        // meanwhile callers get an empty map.
                        map = null;
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }
                    this.d = map;
                }
            }
        }
        if (map != null) {
            return map;
        }
        return Collections.emptyMap();
    }

    // Reads all key/value rows from the content provider.
    final Map b() {
        int i = 0 & 0;
        Cursor cursor = this.g.query(this.h, a, null, null, null);
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            // Up to 256 rows use an ArrayMap sized to the count, and larger results use a HashMap
            // with load factor 1.0 so all rows fit without resizing; 300 rows, for example, give
            // HashMap(300, 1.0f).
            Map map = count <= 256 ? new androidx.collection.ArrayMap(count) : new HashMap(count, 1.0f);
            while (cursor.moveToNext()) {
                // Column 0 is the key and column 1 the value, per projection a; a repeated key
                // keeps the last row's value.
                map.put(cursor.getString(0), cursor.getString(1));
            }
            return map;
        } finally {
            // The cursor is closed on every path once obtained, including the early return for
            // zero rows.
            cursor.close();
        }
    }
}
