/*
 * openLink chooses by scheme: a bare id becomes a market details URL, and anything else goes
 * straight to open. open targets a package by URL prefix and, if that package cannot handle the
 * intent, retries with any handler.
 */
package com.valtavo.free.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links and store pages. Market links go to the store app, http links to Chrome, and when
 * that app is missing any app may open them.
 */
public final class StoreLauncher {

    // A link without a scheme is an app id, and its store page is opened.
    public final void openLink(String link, Activity activity) {
        if (Uri.parse(link).getScheme() == null) {
            openStore(link, activity);
        } else {
            open(link, activity);
        }
    }

    public static void openStore(String id, Activity activity) {
        open("market://details?id=" + id, activity);
    }

    private static void open(String url, Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This is a prefix test, so https URLs also match.
            if (url.startsWith("http") || url.startsWith("googlechrome")) {
                intent.setPackage("com.android.chrome");
            } else if (url.startsWith("market")) {
                intent.setPackage("com.android.vending");
            }
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Clearing the package lets any app that handles ACTION_VIEW open the URL. A
                // second failure lands in the outer catch and is only printed.
                intent.setPackage(null);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
