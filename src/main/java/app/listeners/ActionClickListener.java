/*
 * Runs one of three screen actions on a click, picked by the type fixed at construction. Type 0
 * sends Categories back as if the back key were pressed, and type 1 closes ImageViewActivity. Any
 * other value asks the Play in-app review API for a review flow on behalf of MainActivity. In that
 * last case the request task is handed, with the manager and the activity, to ReviewFlowListener,
 * which receives it once the request completes. target must be the activity class that matches
 * type, because each branch casts it.
 */
package app.listeners;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;
import com.manager.fileexplorer.filemanager.activities.MainActivity;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import reviewflow.ReviewFlowListener;
import runtime.Checks;

// Shared click listener; type selects which screen's action runs.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; 0 and 1 pick their own branch, and every other value, negative ones
     * included, takes the review branch.
     */
    public final int type;
    public final AppCompatActivity target;

    public ActionClickListener(AppCompatActivity baseActivity, int type) {
        this.type = type;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // A target that is not a Categories here throws ClassCastException before anything
                // runs.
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
                // Falls back to the activity itself so ReviewManagerFactory always gets a non-null
                // context.
                if (applicationContext == null) {
                    applicationContext = mainActivity;
                }
                // Requests the in-app review flow through the Play Store service.
                // When the Play Store can't be reached the task fails, which still reaches the
                // listener.
                ReviewManager reviewManager = ReviewManagerFactory.create(applicationContext);
                Task<ReviewInfo> reviewTask = reviewManager.requestReviewFlow();
                Checks.checkExpressionNotNull("manager.requestReviewFlow()", reviewTask);
                reviewTask.addOnCompleteListener(new ReviewFlowListener(reviewManager, mainActivity));
                return;
        }
    }
}
