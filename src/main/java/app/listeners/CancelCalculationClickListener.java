/*
 * Handles a click in a dialog shown over Categories. It cancels the activity's sizeJob if that job
 * is still active, then runs the activity's back handling and closes the dialog it was built with.
 */
package app.listeners;

import kotlinx.coroutines.Job;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import runtime.Checks;

import com.manager.fileexplorer.filemanager.activities.Categories;

public final class CancelCalculationClickListener implements View.OnClickListener {
    public final Categories activity;
    public final AlertDialog dialog;
    
    public CancelCalculationClickListener(Categories activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        Categories activity = this.activity;
        AlertDialog dialog = this.dialog;
        boolean flag = Categories.INITIAL_FLAG;
        Checks.checkNotNullParameter("this$0", activity);
        Job job = activity.sizeJob;
        // sizeJob must be set even when nothing is running; an unset job throws and the
        // dialog stays open.
        if (job == null) {
            Checks.throwUninitializedPropertyAccessException("jobCalculateFiles");
            throw null;
        }
        // A job that has already completed or been cancelled is left alone; cancel is only called
        // while isActive is true.
        if (job.isActive()) {
            Job cancellableJob = activity.sizeJob;
            if (cancellableJob == null) {
                Checks.throwUninitializedPropertyAccessException("jobCalculateFiles");
                throw null;
            }
            cancellableJob.cancel(null);
        }
        // Back handling runs before dismiss, and neither runs unless sizeJob was set.
        activity.onBackPressed();
        dialog.dismiss();
        
    }
}
