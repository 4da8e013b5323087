/*
 * Hands out one of two configuration addresses per call and stores the one returned in app-private
 * preferences, so successive calls, even across restarts, switch between primaryAddress and
 * backupAddress.
 */
package com.valtavo.free.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class AddressConfig {
   public String backupAddress = "https://sub.config.example/v8";
   public String primaryAddress = "https://config.example/v8";

   public AddressConfig() {
   }

   // Alternates between the two addresses on every call.
   public final String resolveAddress(Context context) {
      SharedPreferences preferences = context.getSharedPreferences("twich_address_1003", Context.MODE_PRIVATE);
      // With nothing stored yet, the default is primaryAddress, so the first call returns
      // backupAddress and the second returns primaryAddress. Any stored value that doesn't match
      // primaryAddress, ignoring case, leads to primaryAddress.
      String address = preferences.getString("address", this.primaryAddress);
      if (address.equalsIgnoreCase(this.primaryAddress)) {
         address = this.backupAddress;
      } else {
         address = this.primaryAddress;
      }

      Editor editor = preferences.edit();
      editor.putString("address", address);
      // apply writes to disk in the background. The in-memory preferences already hold the new
      // value, so an immediate second call still alternates.
      editor.apply();
      return address;
   }
}
