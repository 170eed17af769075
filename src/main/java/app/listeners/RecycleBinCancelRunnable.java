/*
 * Runs on the main looper one second after a recycle-bin restore job is cancelled: it reloads the
 * list, cancels the dialog and shows a Cancelled toast.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.widget.Toast;

import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

public final class RecycleBinCancelRunnable implements Runnable {
    public final RecycleBinActivity activity;

    public RecycleBinCancelRunnable(RecycleBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RecycleBinActivity owner = activity;
        int i = RecycleBinActivity.SAVED_INDEX;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.refreshList();
        Dialog nullableAlertDlg = owner.dialog;
        // If dialog was never set, this throws after the list has been refreshed and before the
        // toast.
        if (nullableAlertDlg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        nullableAlertDlg.cancel();
        Toast.makeText(owner, "Cancelled!", Toast.LENGTH_SHORT).show();
    }
}
