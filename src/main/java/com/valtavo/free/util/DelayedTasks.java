/*
 * Runs a runnable once after a delay on a shared Handler. Setting the runnable field to null
 * before the delay ends skips the run.
 */
package com.valtavo.free.util;

import android.os.Handler;

public final class DelayedTasks {
   public static final class DelayedRunnable {
      /**
       * The no-argument Handler binds to the Looper of the thread that first loads this class, so
       * that thread needs a Looper, usually the main thread.
       */
      private static final Handler handler = new Handler();
      public volatile Runnable runnable;

      public DelayedRunnable(Runnable runnable, long delayMillis) {
         this.runnable = runnable;
         handler.postDelayed(this::runIfSet, delayMillis);
      }

      // The runnable may be cleared before the delay ends.
      private void runIfSet() {
         if (this.runnable != null) {
            this.runnable.run();
         }
      }
   }
}
