/*
 * The constructor used decides how the click is handled. The first form dismisses its dialog and
 * reports action 1 to an ActionCallbacks. The second form, built with a Categories screen, starts
 * deleting the screen's selected files. It makes sure the temp folder exists, builds a progress
 * dialog that cannot be cancelled and stores its counter and progress views on the screen. It then
 * resets the screen's counters, sets the total count, launches the delete job on the IO dispatcher
 * and wires up the cancel button. Finally it shows the progress dialog and cancels the
 * confirmation dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.Categories;

import java.io.File;
import java.util.ArrayList;

import callbacks.ActionCallbacks;
import runtime.Checks;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.jobs.Launcher;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import model.FileItem;

public final class ProgressDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object payload;
    public final AlertDialog dialog;

    /**
     * Sets kind 0: dismiss and call back.
     */
    public ProgressDialogClickListener(AlertDialog alertDialog, ActionCallbacks actionCallbacks) {
        kind = 0;
        this.dialog = alertDialog;
        this.payload = actionCallbacks;
    }

    /**
     * Sets kind 1: start the delete run.
     */
    public ProgressDialogClickListener(Categories categories, AlertDialog alertDialog) {
        kind = 1;
        payload = categories;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AlertDialog dialog = this.dialog;
                ActionCallbacks dialogActionCallbacks = (ActionCallbacks) (this.payload);
                Checks.checkParameterIsNotNull("$alertDialog1", dialog);
                Checks.checkParameterIsNotNull("$actionCallbacks", dialogActionCallbacks);
                // The dialog is dismissed before the callback runs, so it is already gone when the
                // callback does its work.
                dialog.dismiss();
                dialogActionCallbacks.onAction(1);
                break;
            }

            default: {
                Categories categories = (Categories) (this.payload);
                Dialog alertDialog1 = this.dialog;
                boolean searchActive = Categories.isSearchActive;
                Checks.checkParameterIsNotNull("this$0", categories);
                Checks.checkParameterIsNotNull("$alertDialog1", alertDialog1);

                // The folder value is read twice, and each read is null-checked; mkdirs also
                // creates any missing parent folders.
                File cacheFolder = (File) categories.categoryTempFolder.getValue();
                Checks.checkNotNull(cacheFolder);
                if (!cacheFolder.exists()) {
                    File cacheFolderForce = (File) categories.categoryTempFolder.getValue();
                    Checks.checkNotNull(cacheFolderForce);
                    cacheFolderForce.mkdirs();
                }
                MaterialAlertDialogBuilder progressDialogBuilder = new MaterialAlertDialogBuilder(categories);
                // Back presses and outside touches cannot close this dialog; the cancel button
                // wired below is its way out.
                progressDialogBuilder.setCancelable(false);
                LayoutInflater layoutinflater = categories.getLayoutInflater();

                View inflatedview = layoutinflater.inflate(R.layout.progress_indicator_copy, null);
                progressDialogBuilder.setView(inflatedview);

                TextView tv_title = (TextView) inflatedview.findViewById(R.id.titleDialogue);

                TextView tv_total = (TextView) inflatedview.findViewById(R.id.total);

                TextView tv_counter = (TextView) inflatedview.findViewById(R.id.counter);
                Checks.checkExpressionValueIsNotNull("mview.findViewById<TextView>(R.id.counter)", tv_counter);
                // Stored on the screen so that code holding categories can update the counter and
                // progress bar during deletion.
                categories.tvCounter = tv_counter;

                LinearProgressIndicator progressIndicator = (LinearProgressIndicator) inflatedview.findViewById(R.id.pi_copy);
                Checks.checkExpressionValueIsNotNull("mview.findViewById(R.id.pi_copy)", progressIndicator);
                categories.progressIndicator = progressIndicator;

                Button btn_cancel_progressDialogue = (Button) inflatedview.findViewById(R.id.btnCancelProgressDialogue);
                Checks.checkExpressionValueIsNotNull("mview.findViewById(R.id.btnCancelProgressDialogue)", btn_cancel_progressDialogue);
                // create() runs after setView so the dialog holds the inflated layout; its window
                // is then read from progressDialog.
                categories.progressDialog = progressDialogBuilder.create();

                Window window = categories.progressDialog.getWindow();
                Checks.checkNotNull(window);
                // A transparent window background leaves only the layout's own drawing visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                tv_title.setText("Deleting Files");
                // Counters and mediaPaths are reset before any job starts so that values from an
                // earlier run do not carry over.
                categories.deletedCount = 0;
                categories.totalFileCounter = 0;
                categories.mediaPaths.clear();
                ArrayList<FileItem> selectedItems = categories.getAdapter().getSelectedFiles();
                // With an empty searchQuery, files are counted per selected item in the background.
                // Otherwise each selected item counts as one file and the total is set at once.
                if (categories.searchQuery.length() == 0) {
                    // Count the files of every selected item in the background
                    for (FileItem item : selectedItems) {
                        File file = new File(item.path);
                        Checks.checkExpressionValueIsNotNull("total", tv_total);
                        // Each selected item gets its own IO coroutine; they run alongside each
                        // other and all write to the same total view.
                        Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                                (s, c) -> {
                                    FileCountCoroutineKt.showNoOfFiles(categories, file, tv_total);
                                    return Unit.INSTANCE;
                                });
                    }
                } else {
                    int size = selectedItems.size();
                    // Three selected items show "/3 files" and one shows "/1 file"; the same size
                    // becomes totalFileCounter.
                    tv_total.setText('/' + String.valueOf(size) + (size == 1 ? " file" : " files"));
                    categories.totalFileCounter = size;
                }
                // The delete job starts at once without waiting for the counting coroutines; its
                // Job is kept in deleteJob.
                categories.deleteJob = Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                        (s, c) -> CategoryDeleteJobKt.deleteCategoryFiles(s, categories, c));
                // The cancel button is handled by a CancelOrRestoreClickListener of kind 1 tied to
                // this screen.
                btn_cancel_progressDialogue.setOnClickListener(new CancelOrRestoreClickListener(1, categories));
                categories.progressDialog.show();
                // The confirmation dialog is cancelled only after the progress dialog is on
                // screen.
                alertDialog1.cancel();
            }
        }

    }
}
