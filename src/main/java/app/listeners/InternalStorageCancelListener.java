/*
 * Handles the cancel button of a dialog over InternalStorage. A still-running size calculation job
 * is cancelled, then the activity goes back and the dialog is dismissed.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;

public final class InternalStorageCancelListener implements View.OnClickListener {

    public final InternalStorage internalStorage;
    public final AlertDialog dialog;

    public InternalStorageCancelListener(AlertDialog dialog, InternalStorage internalStorage){
        this.internalStorage = internalStorage;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        // stop the running size calculation before leaving
        if (internalStorage.jobCalculateFiles.isActive()) {
            // A null cause uses the default CancellationException; jobs already finished are
            // skipped by the isActive check.
            internalStorage.jobCalculateFiles.cancel((java.util.concurrent.CancellationException) null);
        }


        internalStorage.onBackPressed();
        dialog.dismiss();
    }
}
