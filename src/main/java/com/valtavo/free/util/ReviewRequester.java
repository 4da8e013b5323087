package com.valtavo.free.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.k;

public final class ReviewRequester {
   Activity activity;

   public ReviewRequester(Activity activity) {
      this.activity = activity;
   }

   /**
    * Any exception while launching is printed and swallowed, so a failed review flow never reaches
    * the caller.
    */
   private void launchReviewFlow(com.google.android.play.core.review.b_2 manager, com.google.android.play.core.d.e task) {
      try {
         if (task.d()) {
            com.google.android.play.core.d.e launchTask = manager.a(this.activity, (ReviewInfo)task.b());
            launchTask.a(ReviewRequester::onReviewTaskDone);
         }
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

   }

   private static void onReviewTaskDone(com.google.android.play.core.d.e task) {
   }

   public final void requestReview() {
      Context appContext = this.activity.getApplicationContext();
      // Falls back to the first context if the second lookup returns null.
      Context context = appContext.getApplicationContext();
      if (context == null) {
         context = appContext;
      }

      com.google.android.play.core.review.b_2 manager = new com.google.android.play.core.review.f(new k(context));
      com.google.android.play.core.d.e requestTask = manager.a();
      // The launch step runs only from this completion callback, never synchronously.
      requestTask.a(task -> launchReviewFlow(manager, task));
   }
}
