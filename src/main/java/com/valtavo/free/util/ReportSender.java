/*
 * Posts usage events as form data: app opened, connected, install, or a given url. The target is
 * the report_server_address string in the "app" section of ServerConfig2's loaded JSON. Each
 * public report method starts a new thread that runs the matching private send method, so the
 * blocking network call never runs on the caller's thread. Nothing is sent while that key is
 * absent or no configuration is loaded. Failures are printed and dropped, and no result reaches
 * the caller.
 */
package com.valtavo.free.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ReportSender {
   /**
    * Builds a readable device name. Manufacturer "xiaomi" with model "Redmi 9" gives "Xiaomi Redmi
    * 9". When the model already starts with the manufacturer, ignoring case, only the model is
    * used, so "google" with "google Pixel" gives "Google Pixel". Any exception yields an empty
    * string.
    */
   private String getDeviceName() {
      try {
         String manufacturer = Build.MANUFACTURER;
         String model = Build.MODEL;
         if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
         }

         StringBuilder name = new StringBuilder();
         name.append(capitalize(manufacturer));
         name.append(" ");
         name.append(model);
         return name.toString();
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }

   private static String capitalize(String value) {
      if (value != null) {
         if (value.length() == 0) {
            return "";
         } else {
            char first = value.charAt(0);
            // Only the first character changes case. The rest of the string is returned unchanged,
            // and a string that already starts upper-case comes back as is.
            return Character.isUpperCase(first) ? value : Character.toUpperCase(first) + value.substring(1);
         }
      } else {
         return "";
      }
   }

   private void sendAppOpened(ServerConfig2 config, Activity activity) {
      String address = ServerConfig2.getAppString("report_server_address");
      if (address == null) {
         return;
      }

      try {
         // ANDROID_ID can be null, so it becomes an empty string and the form always carries a
         // unique_id field.
         String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
         String uniqueId = androidId == null ? "" : androidId;
         // Each report builds its own client, so no connections or thread pools are shared between
         // reports.
         OkHttpClient client = new OkHttpClient();
         FormBody.Builder formBuilder = new FormBody.Builder().add("request", "app_opened").add("unique_id", uniqueId).add("app_version", "3").add("phone", this.getDeviceName());
         FormBody body = formBuilder.build();
         Request.Builder requestBuilder = new Request.Builder();
         requestBuilder.url(address);
         Request request = requestBuilder.post(body).build();
         // execute blocks this background thread until the response arrives. close releases the
         // connection without reading the body.
         client.newCall(request).execute().close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void sendConnected(ServerConfig2 config, Activity activity) {
      try {
         // Here the address lookup sits inside the try, unlike the other send methods, but a null
         // address still returns before any request.
         String address = ServerConfig2.getAppString("report_server_address");
         if (address == null) {
            return;
         }
         String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
         String uniqueId = androidId == null ? "" : androidId;
         OkHttpClient client = new OkHttpClient();
         FormBody.Builder formBuilder = new FormBody.Builder().add("request", "connected").add("unique_id", uniqueId).add("phone", this.getDeviceName()).add("app_version", "3");
         FormBody body = formBuilder.build();
         Request.Builder requestBuilder = new Request.Builder();
         requestBuilder.url(address);
         Request request = requestBuilder.post(body).build();
         client.newCall(request).execute().close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void sendInstall(ServerConfig2 config, Context context) {
      String address = ServerConfig2.getAppString("report_server_address");
      if (address == null) {
         return;
      }

      try {
         String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
         String uniqueId = androidId == null ? "" : androidId;
         OkHttpClient client = new OkHttpClient();
         FormBody.Builder formBuilder = new FormBody.Builder().add("request", "install").add("unique_id", uniqueId).add("app_version", "3").add("phone", this.getDeviceName());
         FormBody body = formBuilder.build();
         Request.Builder requestBuilder = new Request.Builder();
         requestBuilder.url(address);
         Request request = requestBuilder.post(body).build();
         client.newCall(request).execute().close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Unlike the other reports, this one sends no unique_id, only the url, app version and device
    * name.
    */
   private void sendUrl(ServerConfig2 config, String url) {
      String address = ServerConfig2.getAppString("report_server_address");
      if (address == null) {
         return;
      }

      try {
         OkHttpClient client = new OkHttpClient();
         FormBody.Builder formBuilder = new FormBody.Builder().add("request", "url").add("url", url).add("app_version", "3").add("phone", this.getDeviceName());
         FormBody body = formBuilder.build();
         Request.Builder requestBuilder = new Request.Builder();
         requestBuilder.url(address);
         Request request = requestBuilder.post(body).build();
         client.newCall(request).execute().close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   // Each report is posted on its own background thread.
   public final void reportConnected(Activity activity, ServerConfig2 config) {
      // The thread holds a reference to the activity until the request finishes or fails.
      Thread thread = new Thread(() -> this.sendConnected(config, activity));
      thread.start();
   }

   public final void reportInstall(Context context, ServerConfig2 config) {
      Thread thread = new Thread(() -> this.sendInstall(config, context));
      thread.start();
   }

   public final void reportOpened(Activity activity, ServerConfig2 config) {
      Thread thread = new Thread(() -> this.sendAppOpened(config, activity));
      thread.start();
   }

   public final void reportUrl(ServerConfig2 config, String url) {
      Thread thread = new Thread(() -> this.sendUrl(config, url));
      thread.start();
   }
}
