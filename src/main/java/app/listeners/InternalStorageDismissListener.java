/*
 * Closes a dialog over InternalStorage by sending the activity back and then dismissing the
 * dialog. Unlike the cancel listener, it leaves any running size calculation job alone.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;

public final class InternalStorageDismissListener implements View.OnClickListener {

    public final InternalStorage internalStorage;
    public final AlertDialog dialog;

    public InternalStorageDismissListener(AlertDialog dialog, InternalStorage internalStorage){
        this.internalStorage = internalStorage;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View it) {
        internalStorage.onBackPressed();
        dialog.dismiss();
    }

}
