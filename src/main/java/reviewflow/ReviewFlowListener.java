/*
 * After the task that fetches a ReviewInfo completes, a successful result is passed to
 * launchReviewFlow with the same manager and activity.
 */
package reviewflow;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/** When the review request succeeds, launches the in-app review flow over the activity; a failed request ends here. */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager manager;
    public final Activity activity;

    public ReviewFlowListener(ReviewManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // The Task returned by launchReviewFlow is not observed, so its outcome goes nowhere.
            manager.launchReviewFlow(activity, task.getResult());
        }
    }
}
