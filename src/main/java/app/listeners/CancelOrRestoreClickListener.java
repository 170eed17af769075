/*
 * Serves four unrelated buttons, each reading target as its own type. Action 1 cancels
 * Categories.deleteJob if it is running, and always schedules DeleteFinishedRunnable. Action 2
 * clears the shared SelectionState and hides InternalStorage's copy bar. The default action builds
 * a non-cancelable progress dialog, resets RecycleBinActivity's restore counters and launches
 * restoreFiles on the IO dispatcher. It then wires the dialog's cancel button to
 * NavActionClickListener action 2.
 */
package app.listeners;

import kotlinx.coroutines.Job;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

import androidx.appcompat.app.AlertDialog;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import app.jobs.Launcher;
import databinding.InternalStorageBinding;
import app.state.SelectionState;
import runtime.Checks;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * One listener shared by four buttons, chosen by action. 0 dismisses an AlertDialog. 1 cancels a
 * Categories refresh. 2 clears the InternalStorage selection. Anything else starts restoring files
 * in RecycleBinActivity. target must have the type its action expects, or the cast throws.
 */
public final class CancelOrRestoreClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((AlertDialog) this.target).dismiss();
                return;
            case 1:
                Categories categories = (Categories) this.target;
                boolean z = Categories.isRefreshing;
                Checks.checkNotNullParameter("this$0", categories);
                Job backgroundJob = categories.deleteJob;
                // Cancel is attempted only when a refresh job exists and is still active.
                // The refresh job here is the category's delete job.
                if (backgroundJob != null && backgroundJob.isActive()) {
                    // The field is read again instead of reusing backgroundJob, so cancel acts on
                    // whatever deleteJob holds at that moment.
                    Job cancellableJob = categories.deleteJob;
                    Checks.checkNotNull(cancellableJob);
                    cancellableJob.cancel(null);
                }
                // The follow-up runs on the main thread one second later, whether or not a job was
                // cancelled.
                new Handler(Looper.getMainLooper()).postDelayed(new DeleteFinishedRunnable(categories), 1000L);
                return;
            case 2:
                InternalStorage internalStorage = (InternalStorage) this.target;
                boolean z2 = InternalStorage.isSearchActive;
                Checks.checkNotNullParameter("this$0", internalStorage);
                // Selection state is global, so clearing it affects every screen that reads
                // SelectionState.
                SelectionState.isCopying = false;
                SelectionState.selectedFiles.clear();
                InternalStorageBinding internalStorageBinding = internalStorage.binding;
                if (internalStorageBinding == null) {
                    // If binding is still null, the method ends with an exception here and the
                    // copy bar stays visible, although the selection has already been cleared.
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                internalStorageBinding.clCopyInternal.setVisibility(View.GONE);
                return;
            default:
                RecycleBinActivity recycleBinActivity = (RecycleBinActivity) this.target;
                int i2 = RecycleBinActivity.recycleCounter;
                Checks.checkNotNullParameter("this$0", recycleBinActivity);
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(recycleBinActivity);
                // Not cancelable, so back presses and outside taps cannot dismiss the progress
                // dialog.
                alertDialogBuilder.setCancelable(false);
                // Inflated with a null parent, so the dialog, not a parent view, decides the
                // layout's size.
                View dialogView = recycleBinActivity.getLayoutInflater().inflate(R.layout.progress_indicator_copy, (ViewGroup) null);
                alertDialogBuilder.setView(dialogView);
                // title, counter and total are cast without a null check, so the layout must
                // contain these ids for the setText calls below to work.
                TextView title = (TextView) dialogView.findViewById(R.id.titleDialogue);
                TextView counter = (TextView) dialogView.findViewById(R.id.counter);
                TextView total = (TextView) dialogView.findViewById(R.id.total);
                View findViewById = dialogView.findViewById(R.id.pi_copy);
                Checks.checkNotNullExpressionValue("mView.findViewById(R.id.pi_copy)", findViewById);
                // The view is cast to LinearProgressIndicator, so the layout must declare pi_copy
                // with that class or a subclass.
                LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) findViewById;
                View findViewById2 = dialogView.findViewById(R.id.btnCancelProgressDialogue);
                Checks.checkNotNullExpressionValue("mView.findViewById(R.id.btnCancelProgressDialogue)", findViewById2);
                Button button = (Button) findViewById2;
                AlertDialog dialog = alertDialogBuilder.create();
                // The dialog is stored on the activity before it is shown, so code outside this
                // method can reach it and close it.
                recycleBinActivity.dialog = dialog;
                Window window = dialog.getWindow();
                Checks.checkNotNull(window);
                // A transparent window lets only the inflated layout's own background show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                title.setText("Restoring Files");
                // The visible counter starts at "0", in step with restoreCounter, which is reset
                // below.
                counter.setText("0");
                // The total is the selection size at click time. For example, 3 selected files
                // show "/3".
                total.setText("/" + recycleBinActivity.getAdapter().getSelectedFiles().size());
                // Counters and the restore list are reset before launch so values from an earlier
                // run do not carry over.
                recycleBinActivity.restoreCounter = 0;
                recycleBinActivity.restoredCount = 0;
                recycleBinActivity.restoreFiles.clear();
                // The restore runs on the IO dispatcher. The job is kept on the activity so it
                // stays reachable after this method returns.
                recycleBinActivity.restoreJob = Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), (s, c) -> RestoreFilesCoroutineKt.restoreFiles(recycleBinActivity, linearProgressIndicator, counter, c));
                // The button is wired, and the dialog shown, only after restoreJob is set, so no
                // cancel click can arrive before the job is stored.
                button.setOnClickListener(new NavActionClickListener(2, recycleBinActivity));
                dialog.show();
                return;
        }
    }

    public CancelOrRestoreClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
