package com.valtavo.free.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Reads two config texts when constructed. doWork does nothing with them.
 */
public class MyWorker extends Worker {
    private String firstText,secondText;


    public MyWorker( @NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        new SavedConfig(getApplicationContext());

        firstText = SavedConfig.getValue("text-21");
        secondText = SavedConfig.getValue("text-22");

    }

    @Override
    public Result doWork() {
        // no work is performed; no result is reported
        return null;
    }

}
