/*
 * Handles the click that confirms restoring one recycle-bin item. It dismisses the confirmation,
 * builds a non-cancelable progress dialog from the progress_indicator_copy layout and stores that
 * dialog on the activity. It then zeroes the activity's restore tallies, clears restoreFiles and
 * launches a RecycleBinRestoreJob on an IO-dispatched coroutine scope, giving it the activity, the
 * item, the progress indicator and the counter text. The job handle goes into restoreJob and the
 * cancel button gets a NavActionClickListener for the same activity, so the running restore and
 * its dialog stay reachable after onClick returns.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.jobs.Launcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import model.FileItem;
import runtime.Checks;

/**
 * Closes the confirmation and shows a restore progress dialog for a single item. It then starts
 * the restore on the background pool.
 */
public final class RestoreFileClickListener implements View.OnClickListener {
    /**
     * All three fields are captured when the listener is built, so a click acts on the dialog,
     * activity and item chosen at that moment.
     */
    public final AlertDialog alertDialog;
    public final RecycleBinActivity recycleBin;
    public final FileItem file;

    public RestoreFileClickListener(AlertDialog alertDialog, RecycleBinActivity recycleBin, FileItem file) {
        this.alertDialog = alertDialog;
        this.recycleBin = recycleBin;
        this.file = file;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog alertDialog1 = this.alertDialog;
        RecycleBinActivity recycleBin = this.recycleBin;
        FileItem file = this.file;
        int i = RecycleBinActivity.INITIAL_INDEX;
        Checks.requireNonNullParam("$alertDialog1", alertDialog1);
        Checks.requireNonNullParam("this$0", recycleBin);
        Checks.requireNonNullParam("$file", file);
        // The confirmation is dismissed before the progress dialog is created, so the two are
        // never on screen together.
        alertDialog1.dismiss();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(recycleBin);
        // Not cancelable, so the dialog can only be left through its cancel button.
        builder.setCancelable(false);
        // Inflated with no parent: the view is attached only through setView, and every widget
        // below is looked up inside it.
        View inflate = recycleBin.getLayoutInflater().inflate(R.layout.progress_indicator_copy, null);
        builder.setView(inflate);
        TextView titleDialogue = (TextView) inflate.findViewById(R.id.titleDialogue);
        TextView counter = (TextView) inflate.findViewById(R.id.counter);
        TextView total = (TextView) inflate.findViewById(R.id.total);
        View findViewById = inflate.findViewById(R.id.pi_copy);
        Checks.requireNonNullValue("mView.findViewById(R.id.pi_copy)", findViewById);
        LinearProgressIndicator circularProgressIndicator = (LinearProgressIndicator) findViewById;
        View findViewById2 = inflate.findViewById(R.id.btnCancelProgressDialogue);
        Checks.requireNonNullValue("mView.findViewById(R.id.btnCancelProgressDialogue)", findViewById2);
        Button btnCancel = (Button) findViewById2;
        // create() builds the dialog without showing it, so its window can be styled and its texts
        // filled before show().
        AlertDialog create = builder.create();
        // Kept on the activity so the dialog can be reached after this method returns.
        recycleBin.dialog = create;
        Window window = create.getWindow();
        Checks.checkNotNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleDialogue.setText("Restoring Files");
        counter.setText("0");
        // Exactly one item is restored, so the total is fixed at "/1".
        total.setText("/1");
        // The tallies and the processed list are reset before the job starts, so counts from an
        // earlier restore do not carry over.
        recycleBin.restoredCount = 0;
        recycleBin.restoreCounter = 0;
        recycleBin.restoreFiles.clear();
        // The coroutine runs on the IO dispatcher, off the main thread. Each click makes a fresh
        // scope, and the returned job handle replaces any earlier restoreJob.
        recycleBin.restoreJob = Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                (s, c) -> new RecycleBinRestoreJob(recycleBin, file, circularProgressIndicator, counter).invokeSuspend(c));
        // The cancel button is wired only after the job is stored in restoreJob.
        btnCancel.setOnClickListener(new NavActionClickListener(2, recycleBin));
        create.show();
    }
}
