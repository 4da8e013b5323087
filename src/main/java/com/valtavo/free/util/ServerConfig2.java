/*
 * Holds one parsed JSON configuration in a static field shared across the process and reads typed
 * values from its "app", "settings", "langs" and "conns" sections. The one-argument constructor
 * loads JSON only when none is loaded, and the two-argument constructor replaces it. Getters read
 * the static field directly, so every caller sees the same data. They return a fallback instead of
 * throwing, and the fallback varies by method: null, 0, -1 or "". The save methods copy chosen
 * settings into the "app_pref" preferences.
 */
package com.valtavo.free.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerConfig2 {
   /**
    * Stays null until a constructor parses valid JSON. Every getter and save method checks it
    * first.
    */
   public static JSONObject config;

   public ServerConfig2() {
   }

   // Loads the configuration only if none is loaded yet.
   public ServerConfig2(String json) {
      super();

      try {
         if (config != null) {
            return;
         }

         if (json == null) {
            return;
         }

         // If parsing throws, config stays null, so a later one-argument call can still load.
         config = new JSONObject(json);
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   // Always replaces the loaded configuration.
   public ServerConfig2(String json, byte marker) {
      if (json == null) {
         return;
      }

      try {
         // Invalid JSON leaves the previously loaded configuration in place.
         config = new JSONObject(json);
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   public static String getAppString(String key) {
      // Reading the field once into a local keeps one call on a single configuration even if a
      // constructor replaces it meanwhile.
      JSONObject root = config;
      if (root == null) {
         return null;
      } else {
         try {
            JSONObject app = root.getJSONObject("app");
            // A missing key returns null without logging. A missing "app" object throws, is
            // logged, and also ends in null.
            if (app.has(key)) {
               return app.getString(key);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return null;
      }
   }

   /**
    * Returns 0 when no configuration is loaded, but -1 when "app" or the key is missing or the
    * value is not an int. For example, a config without "app" throws at the first lookup, is
    * caught, and gives -1. A stored 0 is therefore indistinguishable from no config.
    */
   public static int getAppInt(String key) {
      JSONObject root = config;
      if (root == null) {
         return 0;
      } else {
         try {
            JSONObject app = root.getJSONObject("app");
            if (app.has(key)) {
               return app.getInt(key);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return -1;
      }
   }

   /**
    * A missing "conns" array, an index past its end, or a missing key all throw JSONException and
    * give null.
    */
   public static String getConnectionValue(int index, String key) {
      JSONObject root = config;
      if (root == null) {
         return null;
      } else {
         String value;
         try {
            value = root.getJSONArray("conns").getJSONObject(index).getString(key);
         } catch (JSONException e) {
            e.printStackTrace();
            value = null;
         }

         return value;
      }
   }

   public static JSONArray getConnections() {
      JSONObject root = config;
      if (root == null) {
         return null;
      } else {
         JSONArray connections;
         try {
            connections = root.getJSONArray("conns");
         } catch (JSONException e) {
            e.printStackTrace();
            connections = null;
         }

         return connections;
      }
   }

   public static String getLangString(String key) {
      JSONObject root = config;
      if (root == null) {
         return null;
      } else {
         try {
            JSONObject langs = root.getJSONObject("langs");
            if (langs.has(key)) {
               return langs.getString(key);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return null;
      }
   }

   /**
    * Any missing object or key gives an empty string, not null. Only an unloaded configuration
    * gives null, so a null check alone misses a broken path.
    */
   public static String getNestedString(String objectKey, String innerKey, String key) {
      JSONObject root = config;
      if (root == null) {
         return null;
      } else {
         String value;
         try {
            value = root.getJSONObject(objectKey).getJSONObject(innerKey).getString(key);
         } catch (JSONException e) {
            e.printStackTrace();
            value = "";
         }

         return value;
      }
   }

   /**
    * 0 is returned both for no configuration and for any missing or non-int value.
    */
   public static int getNestedInt(String objectKey, String innerKey, String key) {
      JSONObject root = config;
      if (root == null) {
         return 0;
      } else {
         int value;
         try {
            value = root.getJSONObject(objectKey).getJSONObject(innerKey).getInt(key);
         } catch (JSONException e) {
            e.printStackTrace();
            value = 0;
         }

         return value;
      }
   }

   /**
    * Boxed so failure can be null. Callers that unbox the result must check for null first.
    */
   public static Boolean getNestedBoolean(String objectKey, String innerKey, String key) {
      JSONObject root = config;
      if (root == null) {
         return null;
      } else {
         Boolean value;
         try {
            value = root.getJSONObject(objectKey).getJSONObject(innerKey).getBoolean(key);
         } catch (JSONException e) {
            e.printStackTrace();
            value = null;
         }

         return value;
      }
   }

   public static String getStringFromObject(String objectKey, String key) {
      JSONObject root = config;
      if (root == null) {
         return null;
      } else {
         try {
            JSONObject object = root.getJSONObject(objectKey);
            if (object.has(key)) {
               return object.getString(key);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return null;
      }
   }

   public static String getSettingString(String key) {
      JSONObject root = config;
      if (root == null) {
         return null;
      } else {
         try {
            JSONObject settings = root.getJSONObject("settings");
            if (settings.has(key)) {
               return settings.getString(key);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return null;
      }
   }

   /**
    * Unlike getAppInt, every absent case returns 0, including a missing "settings" object.
    */
   public static int getSettingInt(String key) {
      JSONObject root = config;
      if (root == null) {
         return 0;
      } else {
         try {
            JSONObject settings = root.getJSONObject("settings");
            if (settings.has(key)) {
               return settings.getInt(key);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return 0;
      }
   }

   public static void saveAdsUnderVpn(Context context) {
      JSONObject root = config;
      if (root == null) {
         return;
      }

      try {
         JSONObject settings = root.getJSONObject("settings");
         if (settings.has("ads_under_vpn")) {
            // A non-boolean value throws here and nothing is saved.
            Boolean adsUnderVpn = settings.getBoolean("ads_under_vpn");
            // The value is unused, but a missing key skips saving.
            settings.getBoolean("show_when_connected");
            // MODE_PRIVATE keeps the preferences file private to this app.
            SharedPreferences preferences = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            // adsUnderVpn is unboxed here. It comes straight from getBoolean, so it is never null.
            editor.putBoolean("ads_under_vpn", adsUnderVpn);
            editor.apply();
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Copies settings "default" into the "current_server" preference, overwriting any stored choice
    * on each call where the key exists.
    */
   public static void saveDefaultServer(Context context) {
      JSONObject root = config;
      if (root == null) {
         return;
      }

      try {
         JSONObject settings = root.getJSONObject("settings");
         if (settings.has("default")) {
            int defaultServer = settings.getInt("default");
            SharedPreferences preferences = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            editor.putInt("current_server", defaultServer);
            editor.apply();
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   public static void saveShowWhenConnected(Context context) {
      JSONObject root = config;
      if (root == null) {
         return;
      }

      try {
         JSONObject settings = root.getJSONObject("settings");
         if (settings.has("show_when_connected")) {
            // A non-boolean value throws before the editor opens, so the stored preference keeps
            // its old value.
            Boolean showWhenConnected = settings.getBoolean("show_when_connected");
            SharedPreferences preferences = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
            Editor editor = preferences.edit();
            editor.putBoolean("show_when_connected", showWhenConnected);
            editor.apply();
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
