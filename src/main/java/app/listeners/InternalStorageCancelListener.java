package app.listeners;

import android.view.View;

import androidx.appcompat.app.b_2;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;

/**
 * Cancel button of a dialog over InternalStorage.
 */
public final class InternalStorageCancelListener implements View.OnClickListener {

    public final InternalStorage internalStorage;
    public final b_2 dialog;

    public InternalStorageCancelListener(b_2 dialog, InternalStorage internalStorage){
        this.internalStorage = internalStorage;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        // stop the running size calculation before leaving
        if (internalStorage.jobCalculateFiles.a()) {
            internalStorage.jobCalculateFiles.W(null);
        }

        // Runs after the jobCalculateFiles check; goes back first, then closes the dialog.
        internalStorage.onBackPressed();
        dialog.dismiss();
    }
}
