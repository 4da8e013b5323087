/*
 * WorkManager job whose notification title and text are taken from the language config when the
 * worker object is built, not when doWork runs.
 */
package com.valtavo.free.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.toonvpn.fast2023.R;
import com.v2ray.ang.service.V2RayServiceManager;

/**
 * Reads two config texts when constructed. doWork stops the VPN and shows them in a notification.
 */
public class MyWorker extends Worker {
    private String firstText,secondText;


    public MyWorker( @NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);

        firstText = ServerConfig2.getLangString("text-21");
        secondText = ServerConfig2.getLangString("text-22");

    }

    @Override
    public Result doWork() {
        // the same stop as the disconnect on the home screen
        V2RayServiceManager.INSTANCE.stopV2rayPoint();
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating one that already exists is
        // allowed, so repeated runs are fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("VPN_JOB", "VPN", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Fixed id 1, so each run replaces the previous notification instead of adding another.
        manager.notify(1, new NotificationCompat.Builder(getApplicationContext(), "VPN_JOB")
                .setSmallIcon(R.drawable.ic_power)
                .setContentTitle(firstText)
                .setContentText(secondText)
                .build());
        // Reported as success whatever the stop did, so WorkManager does not retry the job.
        return Result.success();
    }

}
