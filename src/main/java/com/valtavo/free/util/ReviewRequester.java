/*
 * Requests in-app review info from Play, then, if that request succeeded, launches the review flow
 * over the stored activity. Both steps are asynchronous Tasks chained by completion listeners. A
 * failed request is silently ignored, and the launch result is never inspected.
 */
package com.valtavo.free.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public final class ReviewRequester {
   Activity activity;

   public ReviewRequester(Activity activity) {
      this.activity = activity;
   }

   private void launchReviewFlow(ReviewManager manager, Task<ReviewInfo> task) {
      try {
         if (task.isSuccessful()) {
            // getResult is only called once isSuccessful is true, because a failed task would make
            // it throw.
            Task<Void> launchTask = manager.launchReviewFlow(this.activity, task.getResult());
            launchTask.addOnCompleteListener(ReviewRequester::onReviewTaskDone);
         }
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

   }

   /**
    * Completion of the flow is ignored. It does not say whether the user left a review.
    */
   private static void onReviewTaskDone(Task<Void> task) {
   }

   public final void requestReview() {
      Context appContext = this.activity.getApplicationContext();
      // Asking the application context for its application context normally returns itself. The
      // null check falls back to the first context.
      Context context = appContext.getApplicationContext();
      if (context == null) {
         context = appContext;
      }

      ReviewManager manager = ReviewManagerFactory.create(context);
      Task<ReviewInfo> requestTask = manager.requestReviewFlow();
      // The listener runs once the info request finishes, whether it succeeded or failed.
      requestTask.addOnCompleteListener(task -> launchReviewFlow(manager, task));
   }
}
