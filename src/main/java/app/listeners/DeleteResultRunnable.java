/*
 * Holds only the InternalStorage it was built with and reads that activity's fields when run, so
 * the count and list it uses are whatever the delete left there.
 */
package app.listeners;

import android.widget.Toast;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;

import app.adapters.FilesAdapter;
import androidx.appcompat.app.AppCompatDialog;
import model.FileItem;
import java.util.ArrayList;
import runtime.Checks;

/**
 * Finishes a delete. It closes the progress dialog, calls onBackPressed, reloads the adapter from
 * tempArrayList and shows the count. dialog and tempArrayList must both be set, or this throws.
 */
public final class DeleteResultRunnable implements Runnable {
    public final InternalStorage storage;

    public DeleteResultRunnable(InternalStorage internalStorage) {
        this.storage = internalStorage;
    }

    @Override
    public final void run() {
        AppCompatDialog alertDialog;
        StringBuilder sb;
        String str;
        alertDialog = this.storage.dialog;
        if (alertDialog == null) {
            Checks.throwUninitializedPropertyAccessException("alertDialog");
            throw null;
        }
        // dismiss, unlike the cancel in DeleteCompletionRunnable, does not trigger a cancel
        // listener on the dialog.
        alertDialog.dismiss();
        this.storage.onBackPressed();
        FilesAdapter adapter = this.storage.getAdapter();
        ArrayList<FileItem> arrayList = this.storage.tempArrayList;
        if (arrayList == null) {
            Checks.throwUninitializedPropertyAccessException("tempArrayList");
            throw null;
        }
        // The adapter is handed the activity's tempArrayList itself, since nothing here copies it.
        adapter.updateFiles(arrayList);
        InternalStorage internalStorage = this.storage;
        // A count of exactly 1 gives "1 Item Deleted". Any other count, such as 0 or 4, uses the
        // plural form.
        if (internalStorage.delCounter == 1) {
            sb = new StringBuilder();
            sb.append(this.storage.delCounter);
            str = " Item Deleted";
        } else {
            sb = new StringBuilder();
            sb.append(this.storage.delCounter);
            str = " Items Deleted";
        }
        // Toast needs a Looper thread, so this must be posted to the main thread.
        Toast.makeText(internalStorage, sb.append(str).toString(), Toast.LENGTH_SHORT).show();
    }
}
