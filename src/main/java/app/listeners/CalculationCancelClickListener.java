/*
 * Handles a click that cancels the activity's jobCalculateFiles job if it is still running, then
 * calls onBackPressed on the activity and dismisses the dialog. Both the activity and the dialog
 * are fixed at construction, but the job field is read when the click happens, so the job
 * cancelled is whichever one is stored there at that moment.
 */
package app.listeners;

import kotlinx.coroutines.Job;
import android.view.View;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import runtime.Checks;

public final class CalculationCancelClickListener implements View.OnClickListener {
    public final InternalStorage storage;
    public final AlertDialog dialog;

    public CalculationCancelClickListener(AlertDialog alertDialog, InternalStorage internalStorage) {
        this.storage = internalStorage;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        InternalStorage internalStorage = this.storage;
        // The dialog must actually be an AppCompatDialog, or this cast throws.
        AppCompatDialog appDialog = (AppCompatDialog) this.dialog;
        boolean z = InternalStorage.isSearchActive;
        Checks.checkNotNullParameter("this$0", internalStorage);
        Job backgroundJob = internalStorage.jobCalculateFiles;
        // jobCalculateFiles must be set before this is clicked. If it is unset, this throws and the
        // dialog stays open.
        if (backgroundJob == null) {
            Checks.throwUninitializedPropertyAccessException("jobCalculateFiles");
            throw null;
        }
        // Only an active job is cancelled. A job that has already completed or been cancelled is
        // left alone, and the back-press and dismiss below still run in both cases.
        if (backgroundJob.isActive()) {
            Job cancellableJob = internalStorage.jobCalculateFiles;
            if (cancellableJob == null) {
                Checks.throwUninitializedPropertyAccessException("jobCalculateFiles");
                throw null;
            }
            // Passing null as the cause makes kotlinx cancel the job with its default
            // CancellationException.
            cancellableJob.cancel(null);
        }
        // onBackPressed runs before dismiss, so the activity's back handling happens while the
        // dialog is still showing.
        internalStorage.onBackPressed();
        appDialog.dismiss();
    }
}
