/*
 * Replaces the confirmation with a progress dialog built from progress_indicator_copy. The
 * counter, total view, progress bar and dialog are stored on the InternalStorage activity, so code
 * outside this method can update or close them. The activity's delete counters are reset, then
 * deleteSelectedPermanently is launched with the activity. The dialog's cancel button goes to
 * MultiActionClickListener with action 2.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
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

/**
 * Closes the confirmation dialog, then builds the "Deleting Files" progress dialog and starts
 * SelectedFileDeleteJob on the IO dispatcher.
 */
public final class DeletePermanentlyClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final InternalStorage storage;

    public DeletePermanentlyClickListener(AlertDialog alertDialog, InternalStorage internalStorage) {
        this.dialog = alertDialog;
        this.storage = internalStorage;
    }

    @Override
    public final void onClick(View view) {
        // The fields are copied to locals, and the launched lambda captures the activity through
        // one of them.
        AlertDialog confirmDialog = this.dialog;
        InternalStorage log = this.storage;
        boolean searchActive = InternalStorage.isSearchActive;
        Checks.checkNotNullParameter("$alertDialog1", confirmDialog);
        Checks.checkNotNullParameter("this$0", log);
        // The confirmation is dismissed before the new dialog is built, so the two are never on
        // screen together.
        confirmDialog.dismiss();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(log);
        // Back presses and outside taps cannot close it; only code calling dismiss on the
        // activity's dialog can.
        builder.setCancelable(false);
        View mView = log.getLayoutInflater().inflate(R.layout.progress_indicator_copy, (ViewGroup) null);
        builder.setView(mView);
        View findViewById = mView.findViewById(R.id.counter);
        Checks.checkNotNullExpressionValue("mView.findViewById(R.id.counter)", findViewById);
        // Kept on the activity instead of in a local, so its text can still be changed after this
        // method returns.
        log.counter = (TextView) findViewById;
        TextView textView = (TextView) mView.findViewById(R.id.titleDialogue);
        Button button = (Button) mView.findViewById(R.id.btnCancelProgressDialogue);
        View findViewById3 = mView.findViewById(R.id.total);
        Checks.checkNotNullExpressionValue("mView.findViewById(R.id.total)", findViewById3);
        // The total view is stored as headerTextView. No text is set on it here, so it shows the
        // layout's own text until other code changes it.
        log.headerTextView = (TextView) findViewById3;
        View findViewById4 = mView.findViewById(R.id.pi_copy);
        Checks.checkNotNullExpressionValue("mView.findViewById(R.id.pi_copy)", findViewById4);
        log.pi = (LinearProgressIndicator) findViewById4;
        // This replaces the activity's dialog field, so later code closes this progress dialog,
        // not the confirmation.
        log.dialog = builder.create();
        Window window = log.dialog.getWindow();
        log.dialog.show();
        Checks.checkNotNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textView.setText("Deleting Files");
        // setMax reads totalFiles before it is reset to zero below, so the bar's maximum is the
        // count from before this click.
        ProgressBar progressBar = log.pi;
        // Both fields were just assigned from views checked non-null above, so the throwing
        // branches are reached only if those assignments change.
        if (progressBar != null) {
            progressBar.setMax(log.totalFiles);
            TextView counter = log.counter;
            if (counter != null) {
                counter.setText("0");
                // delCounter and itemscounter restart at 0 together with the visible counter, so
                // progress from an earlier delete does not carry over.
                log.delCounter = 0;
                log.itemscounter = 0;

                log.totalFiles = 0;
                // The job is kept in deleteJob so it stays reachable, and the cancel button is
                // wired only after it is stored.
                log.deleteJob = Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), (s, c) -> SelectedFileDeleteJobKt.deleteSelectedPermanently(s, log, c));
                button.setOnClickListener(new MultiActionClickListener(log, 2));
                return;
            }
            Checks.throwUninitializedPropertyAccessException("counter");
            throw null;
        }
        Checks.throwUninitializedPropertyAccessException("pi");
        throw null;
    }
}
