// Stand-in for the Google Mobile Ads SDK, which no registry here serves (README): no ad is ever
// loaded, shown or paid.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Every load ends here: the failure with "no fill", posted on the main looper. */
    public static void postNoFill(Consumer<LoadAdError> failure) {
        // Posted, so failures arrive after load returns, as the SDK's do.
        new Handler(Looper.getMainLooper()).post(() -> failure.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
    }
}
