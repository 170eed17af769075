/*
 * Handles the confirm click of a delete prompt. It makes sure the activity's recycle bin directory
 * exists, then builds a non-cancelable progress dialog from the progress_indicator_copy layout and
 * resets the activity's delete counters. Next it launches moveSelectedToRecycleBin on the IO
 * dispatcher, shows the progress dialog and finally cancels the prompt. The counter,
 * headerTextView and pi views and the new dialog are stored on the activity itself, so code such
 * as DeleteResultRunnable, which dismisses that dialog, can reach them. The fields and counters
 * are all set before the job is launched.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;

import androidx.appcompat.app.AlertDialog;
import app.jobs.Launcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import runtime.Checks;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;

public final class DeleteFilesClickListener implements View.OnClickListener {
    public final InternalStorage storage;
    public final AlertDialog dialog;

    public DeleteFilesClickListener(AlertDialog alertDialog, InternalStorage internalStorage) {
        this.storage = internalStorage;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        InternalStorage internalStorage = this.storage;
        Dialog dialog = this.dialog;
        boolean z = InternalStorage.isSearchActive;
        Checks.checkNotNullParameter("this$0", internalStorage);
        Checks.checkNotNullParameter("$alertDialog1", dialog);
        Object value = internalStorage.getRecycleBinDir();
        Checks.checkNotNull(value);
        // mkdirs also creates any missing parent directories of the recycle bin path.
        if (!((File) value).exists()) {
            Object value2 = internalStorage.getRecycleBinDir();
            Checks.checkNotNull(value2);
            ((File) value2).mkdirs();
        }
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(internalStorage);
        // A non-cancelable dialog is not closed by the back key or by touches outside it, so it
        // closes only through code or its own cancel button.
        alertDialogBuilder.setCancelable(false);
        View inflate = internalStorage.getLayoutInflater().inflate(R.layout.progress_indicator_copy, (ViewGroup) null);
        alertDialogBuilder.setView(inflate);
        TextView textView = (TextView) inflate.findViewById(R.id.titleDialogue);
        View findViewById = inflate.findViewById(R.id.counter);
        Checks.checkNotNullExpressionValue("mView.findViewById<TextView>(R.id.counter)", findViewById);
        internalStorage.counter = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.total);
        Checks.checkNotNullExpressionValue("mView.findViewById(R.id.total)", findViewById2);
        internalStorage.headerTextView = (TextView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.pi_copy);
        Checks.checkNotNullExpressionValue("mView.findViewById(R.id.pi_copy)", findViewById3);
        internalStorage.pi = (LinearProgressIndicator) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.btnCancelProgressDialogue);
        Checks.checkNotNullExpressionValue("mView.findViewById(R.id.btnCancelProgressDialogue)", findViewById4);
        Button button = (Button) findViewById4;
        // The dialog is created only after all the view lookups, and it is stored in
        // internalStorage.dialog, which the finishing runnables later dismiss or cancel.
        AlertDialog create = alertDialogBuilder.create();
        internalStorage.dialog = create;
        Window window = create.getWindow();
        Checks.checkNotNull(window);
        // A transparent window background lets only the inflated layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textView.setText("Deleting Files");
        // totalFiles, delCounter, fileCount and delFiles are reset before the job starts, so one
        // delete does not add to the counts left by an earlier one.
        internalStorage.totalFiles = 0;
        internalStorage.delCounter = 0;
        internalStorage.fileCount = 0;
        internalStorage.delFiles.clear();
        // The job runs in a new CoroutineScope on the IO dispatcher and calls
        // moveSelectedToRecycleBin with the activity. Its handle is kept in recycleBinJob.
        internalStorage.recycleBinJob = Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), (s, c) -> RecycleBinMoveJobKt.moveSelectedToRecycleBin(s, internalStorage, c));

        // The progress dialog's cancel button gets CancelOrFinishClickListener with action 0.
        button.setOnClickListener(new CancelOrFinishClickListener(internalStorage, 0));
        create.show();

        // The prompt that was clicked is cancelled last, after the progress dialog is already
        // showing.
        dialog.cancel();
    }
}
