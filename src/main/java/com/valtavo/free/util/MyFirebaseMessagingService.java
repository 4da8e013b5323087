/*
 * Receives Firebase Cloud Messaging events. A new token is only logged, and a data message
 * carrying "address_changed" stores that address in preferences.
 */
package com.valtavo.free.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public final void onNewToken(@NonNull String token) {
        Log.d("vpn GENERATE", token);
    }

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Only this key is handled; a message without it changes nothing.
        if (remoteMessage.getData().containsKey("address_changed")) {
            String new_address = remoteMessage.getData().get("address_changed");
            if (new_address == null) return;
            // Values not starting with "http" are dropped, so an empty or non-URL value never
            // replaces the stored address.
            if (!new_address.startsWith("http")) return;
            // packageName + "_preferences" is the file used by the default shared preferences, so
            // readers of those see the new value.
            SharedPreferences pref = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
            pref.edit().putString("address_changed",new_address).apply();
        }
    }


}
