/*
 * Finishes a cancelled recycle-bin operation. It backs out first, then refreshes the list, cancels
 * the dialog and shows a Cancelled toast; only the leading back press sets it apart from
 * RecycleBinCancelRunnable.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.widget.Toast;

import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

public final class RecycleBinBackCancelRunnable implements Runnable {
    public final RecycleBinActivity activity;

    public RecycleBinBackCancelRunnable(RecycleBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RecycleBinActivity owner = activity;
        int i = RecycleBinActivity.SAVED_INDEX;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.onBackPressed();
        owner.refreshList();
        Dialog nullableAlertDlg = owner.dialog;
        // An unset dialog throws after the back press and the refresh have already run, so no
        // toast is shown.
        if (nullableAlertDlg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        nullableAlertDlg.cancel();
        Toast.makeText(owner, "Cancelled!", Toast.LENGTH_SHORT).show();
    }
}
