package com.valtavo.free.util;

import a.a.h_2;
import a.aa;
import a.s;
import a.v;
import a.y;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Each report posts a form with the fields request, unique_id, app_version "3" and phone to the
 * configured report_server_address. Errors are printed and otherwise ignored.
 */
public final class ReportSender {
   private String getDeviceName() {
      try {
         String manufacturer = Build.MANUFACTURER;
         String model = Build.MODEL;
         // Avoids repeating the maker when the model already starts with it. For example, maker
         // "abc" and model "abc 5" give "Abc 5", while model "Z5" gives "Abc Z5".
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
         // Any failure yields an empty device name, so the report is still sent.
         return "";
      }
   }

   /**
    * Null or empty input gives "". Only the first character is upper-cased and the rest is kept as
    * is, so "xY" becomes "XY".
    */
   private static String capitalize(String value) {
      if (value != null) {
         if (value.length() == 0) {
            return "";
         } else {
            char first = value.charAt(0);
            return Character.isUpperCase(first) ? value : Character.toUpperCase(first) + value.substring(1);
         }
      } else {
         return "";
      }
   }

   private void sendAppOpened(ServerConfig2 config, Activity activity) {
      String address = ServerConfig2.getAppString("report_server_address");
      if (address == null) {
         // When no report address is configured, nothing is sent.
         return;
      }

      try {
         String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
         // A missing android_id is sent as an empty string instead of null.
         String uniqueId = androidId == null ? "" : androidId;
         y client = new y();
         s.a_2 formBuilder = new s.a_2().a("request", "app_opened").a("unique_id", uniqueId).a("app_version", "3").a("phone", this.getDeviceName());
         s body = new s(formBuilder.a_6, formBuilder.b);
         aa.a_2 requestBuilder = new aa.a_2();
         requestBuilder.a_6 = v.b_2.c(h_2.a(address));
         aa request = new aa(h_2.a(requestBuilder, "POST", body));
         ((a.e)(new a.a.d.h(client, request, false))).a().close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void sendConnected(ServerConfig2 config, Activity activity) {
      try {
         String address = ServerConfig2.getAppString("report_server_address");
         String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
         String uniqueId = androidId == null ? "" : androidId;
         y client = new y();
         s.a_2 formBuilder = new s.a_2().a("request", "connected").a("unique_id", uniqueId).a("phone", this.getDeviceName()).a("app_version", "3");
         s body = new s(formBuilder.a_6, formBuilder.b);
         aa.a_2 requestBuilder = new aa.a_2();
         requestBuilder.a_6 = v.b_2.c(h_2.a(address));
         aa request = new aa(h_2.a(requestBuilder, "POST", body));
         ((a.e)(new a.a.d.h(client, request, false))).a().close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void sendInstall(ServerConfig2 config, Context context) {
      String address = ServerConfig2.getAppString("report_server_address");

      try {
         String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
         String uniqueId = androidId == null ? "" : androidId;
         y client = new y();
         s.a_2 formBuilder = new s.a_2().a("request", "install").a("unique_id", uniqueId).a("app_version", "3").a("phone", this.getDeviceName());
         s body = new s(formBuilder.a_6, formBuilder.b);
         aa.a_2 requestBuilder = new aa.a_2();
         requestBuilder.a_6 = v.b_2.c(h_2.a(address));
         aa request = new aa(h_2.a(requestBuilder, "POST", body));
         ((a.e)(new a.a.d.h(client, request, false))).a().close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void sendUrl(ServerConfig2 config, String url) {
      String address = ServerConfig2.getAppString("report_server_address");
      if (address == null) {
         return;
      }

      try {
         y client = new y();
         s.a_2 formBuilder = new s.a_2().a("request", "url").a("url", url).a("app_version", "3").a("phone", this.getDeviceName());
         s body = new s(formBuilder.a_6, formBuilder.b);
         aa.a_2 requestBuilder = new aa.a_2();
         requestBuilder.a_6 = v.b_2.c(h_2.a(address));
         aa request = new aa(h_2.a(requestBuilder, "POST", body));
         ((a.e)(new a.a.d.h(client, request, false))).a().close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   // Each report is posted on its own background thread.
   public final void reportConnected(Activity activity, ServerConfig2 config) {
      // Keeps the network work off the calling thread. The thread is never joined, so callers get
      // no result or error back.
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
