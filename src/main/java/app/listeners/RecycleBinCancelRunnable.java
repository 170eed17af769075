package app.listeners;

import android.app.Dialog;
import android.widget.Toast;

import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

/**
 * Runs after a restore is cancelled: it refreshes the list first, then dismisses the dialog and
 * reports the cancel.
 */
public final class RecycleBinCancelRunnable implements Runnable {
    public final RecycleBinActivity activity;

    public RecycleBinCancelRunnable(RecycleBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RecycleBinActivity owner = activity;
        int i = RecycleBinActivity.SAVED_INDEX;
        wc.e_2.d("this$0", owner);
        owner.refreshList();
        Dialog nullableAlertDlg = owner.alertDialog;
        // A null dialog throws after the list has already been refreshed, and the toast is
        // skipped.
        if (nullableAlertDlg == null) {
            wc.e_2.g("alertDialog");
            throw null;
        }
        nullableAlertDlg.cancel();
        Toast.makeText(owner, "Cancelled!", 0).show();
    }
}
