/*
 * Starts deleting the recycle bin's selected files. It closes the confirmation dialog, builds a
 * progress dialog from progress_indicator_copy, stores its counter, progress bar and dialog on
 * RecycleBinActivity, launches DeleteFilesTask on the IO dispatcher, and shows the dialog. The
 * activity's fields are filled and deletedCount is reset before the task starts. The returned job
 * is kept in deleteJob, alongside a cancel button.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.jobs.Launcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import runtime.Checks;

public final class DeleteProgressClickListener implements View.OnClickListener {
    public final AlertDialog alertDialog;
    public final RecycleBinActivity recycleBin;

    public DeleteProgressClickListener(AlertDialog alertDialog, RecycleBinActivity recycleBin) {
        this.alertDialog = alertDialog;
        this.recycleBin = recycleBin;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog alertDialog1 = this.alertDialog;
        RecycleBinActivity recycleBin = this.recycleBin;
        int i = RecycleBinActivity.INITIAL_INDEX;
        Checks.requireNonNullParam("$alertDialog1", alertDialog1);
        Checks.requireNonNullParam("this$0", recycleBin);
        // The confirmation dialog closes first, so only the progress dialog stays visible.
        alertDialog1.dismiss();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(recycleBin);
        builder.setCancelable(true);
        View inflate = recycleBin.getLayoutInflater().inflate(R.layout.progress_indicator_copy, null);
        View findViewById = inflate.findViewById(R.id.btnCancelProgressDialogue);
        Checks.requireNonNullValue("mview.findViewById(R.id.btnCancelProgressDialogue)", findViewById);
        Button btnCancel = (Button) findViewById;
        builder.setView(inflate);
        View findViewById2 = inflate.findViewById(R.id.counter);
        Checks.requireNonNullValue("mview.findViewById(R.id.counter)", findViewById2);
        recycleBin.counterView = (TextView) findViewById2;
        // titleDialogue and total are used without a null check, so the layout must contain both
        // ids.
        TextView titleDialogue = (TextView) inflate.findViewById(R.id.titleDialogue);
        TextView total = (TextView) inflate.findViewById(R.id.total);
        View findViewById3 = inflate.findViewById(R.id.pi_copy);
        Checks.requireNonNullValue("mview.findViewById(R.id.pi_copy)", findViewById3);
        recycleBin.progressIndicator = (LinearProgressIndicator) findViewById3;
        AlertDialog create = builder.create();
        recycleBin.dialog = create;
        Window window = create.getWindow();
        // checkNotNull throws if the created dialog has no window; the transparent background
        // leaves only the inflated layout's own background visible.
        Checks.checkNotNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleDialogue.setText("Deleting Files");
        ProgressBar pi = recycleBin.progressIndicator;
        if (pi == null) {
            Checks.throwUninitializedPropertyAccessException("pi");
            throw null;
        }
        // The bar's maximum is the number of selected files: 5 selected gives max 5 and the total
        // label "/5", beside a counter that starts at "0".
        pi.setMax(recycleBin.getAdapter().getSelectedFiles().size());
        TextView counter = recycleBin.counterView;
        if (counter == null) {
            Checks.throwUninitializedPropertyAccessException("counter");
            throw null;
        }
        counter.setText("0");
        // deletedCount restarts at 0 so a previous run's count does not carry into this one.
        recycleBin.deletedCount = 0;
        total.setText(new StringBuilder().append('/').append(recycleBin.getAdapter().getSelectedFiles().size()).toString());
        // Each click builds a fresh CoroutineScope on Dispatchers.IO and runs
        // DeleteFilesTask.invokeSuspend for the activity inside it.
        recycleBin.deleteJob = Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                (s, c) -> new DeleteFilesTask(recycleBin).invokeSuspend(c));
        // Mode 1 of DrawerClickListener with the activity; it is wired after deleteJob is stored.
        btnCancel.setOnClickListener(new DrawerClickListener(1, recycleBin));
        create.show();
    }
}
