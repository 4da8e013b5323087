/*
 * Reports whether V2RayVpnService of this app's own package is among the running services by
 * scanning the ActivityManager list. The instance method only delegates to the static one.
 */
package com.valtavo.free.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;

import com.v2ray.ang.service.V2RayVpnService;

public final class VpnServiceChecker {
   public final boolean isRunning(Context context) {
      return isServiceRunning(context);
   }

   public static boolean isServiceRunning(Context context) {
      ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

      // Integer.MAX_VALUE asks for every entry. This call is deprecated, and on newer Android it
      // lists only the caller's own services, which is all this check needs.
      for (RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
         ComponentName service = info.service;
         // Both names compare ignoring case. The package check excludes a same-named class run by
         // another app.
         if (V2RayVpnService.class.getName().equalsIgnoreCase(service.getClassName()) && service.getPackageName().equalsIgnoreCase(context.getPackageName())) {
            return true;
         }
      }

      return false;
   }
}
