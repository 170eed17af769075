package app.listeners;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;
import com.manager.fileexplorer.filemanager.activities.MainActivity;

import base.BaseActivity;
import gmstasks.PendingTask;
import gmstasks.TaskFactory;
import gmstasks.TaskSource;
import handlers.TaskCompletionHandler;
import playcore.ConnectorRunnable;
import playcore.PlayLogger;
import playcore.ServiceConnector;
import review.InAppReviewManager;
import review.InAppReviewService;
import review.ReviewRequestTask;
import review.ReviewServiceException;
import reviewflow.ReviewFlowListener;
import runtime.Checks;

// Shared click listener; type selects which screen's action runs.
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final BaseActivity target;

    public ActionClickListener(BaseActivity baseActivity, int type) {
        this.type = type;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 sends Categories back, type 1 closes ImageViewActivity, and any other type starts
        // the review request from MainActivity.
        switch (this.type) {
            case 0:
                Categories categories = (Categories) this.target;
                boolean selectionActive = Categories.selectionActive;
                Checks.checkParameterNotNull("this$0", categories);
                categories.onBackPressed();
                return;
            case 1:
                ImageViewActivity imageViewActivity = (ImageViewActivity) this.target;
                int startIndex = ImageViewActivity.START_INDEX;
                Checks.checkParameterNotNull("this$0", imageViewActivity);
                imageViewActivity.finish();
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                int mainIndex = MainActivity.INITIAL_INDEX;
                Checks.checkParameterNotNull("this$0", mainActivity);
                Context applicationContext = mainActivity.getApplicationContext();
                // Falls back to the activity itself when no application context is returned.
                if (applicationContext == null) {
                    applicationContext = mainActivity;
                }
                // Requests the in-app review flow through the Play Store service.
                InAppReviewManager reviewManager = new InAppReviewManager(new InAppReviewService(applicationContext));
                InAppReviewService reviewService = reviewManager.service;
                PlayLogger logger = InAppReviewService.logger;
                logger.info("requestInAppReview (%s)", reviewService.packageName);
                PendingTask reviewTask;
                // A null connector means the service cannot be reached. The task then fails at
                // once with ReviewServiceException, which still reaches the listener attached
                // below.
                if (reviewService.connector == null) {
                    Object[] args = new Object[0];
                    // Level 6 is Log.ERROR and level 3 is Log.DEBUG, so the message is formatted
                    // only when the tag is loggable at that level.
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version", args));
                    }
                    reviewTask = TaskFactory.forFailure(new ReviewServiceException());
                } else {
                    TaskSource taskSource = new TaskSource<>();
                    ServiceConnector connector = reviewService.connector;
                    ReviewRequestTask request = new ReviewRequestTask(reviewService, taskSource, taskSource);
                    // The source is registered and its completion handler attached under the
                    // connector's lock, so both happen together for other threads.
                    synchronized (connector.lock) {
                        connector.pendingSources.add(taskSource);
                        taskSource.task.addCompleteListener(new TaskCompletionHandler(5, connector, taskSource));
                    }
                    synchronized (connector.lock) {
                        // getAndIncrement returns the previous count. The first request goes 0 to
                        // 1 without logging, and the second goes 1 to 2 and logs "Already
                        // connected".
                        if (connector.connectCount.getAndIncrement() > 0) {
                            PlayLogger connectorLogger = connector.logger;
                            Object[] connectorArgs = new Object[0];
                            connectorLogger.getClass();
                            if (Log.isLoggable("PlayCore", 3)) {
                                Log.d("PlayCore", PlayLogger.format(connectorLogger.tag, "Already connected to the service.", connectorArgs));
                            }
                        }
                    }
                    // The request runs on the connector's handler, so the task returned here
                    // completes later, not during onClick.
                    connector.handler().post(new ConnectorRunnable(connector, taskSource, request));
                    reviewTask = taskSource.task;
                }
                Checks.checkExpressionNotNull("manager.requestReviewFlow()", reviewTask);
                // The listener is attached to failed and pending tasks alike and receives both the
                // manager and the activity.
                reviewTask.addCompleteListener(new ReviewFlowListener(reviewManager, mainActivity));
                return;
        }
    }
}
