/*
 * Runs one of two follow-up steps on InternalStorage, chosen by the action code given at
 * construction. Action 0 scrolls the binding's textScroll view to its right end. Any other value
 * finishes a delete: it cancels the activity's dialog, shows the delCounter count in a toast,
 * reloads the adapter from tempArrayList and calls onBackPressed. Activity fields are read only
 * when run is called, so whoever posts this must have set them first.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;

import app.adapters.FilesAdapter;
import databinding.InternalStorageBinding;
import model.FileItem;
import java.util.ArrayList;
import runtime.Checks;

public final class DeleteCompletionRunnable implements Runnable {
    /**
     * Selects the branch in run. Only 0 takes the scroll path, and every other value, including
     * unexpected ones, takes the delete-finish path.
     */
    public final int action;
    public final InternalStorage storage;

    public DeleteCompletionRunnable(InternalStorage internalStorage, int action) {
        this.action = action;
        this.storage = internalStorage;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                InternalStorage internalStorage = this.storage;
                boolean z = InternalStorage.isSearchActive;
                Checks.checkNotNullParameter("this$0", internalStorage);
                InternalStorageBinding internalStorageBinding = internalStorage.binding;
                if (internalStorageBinding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Scroll to the right end (FOCUS_RIGHT)
                internalStorageBinding.textScroll.fullScroll(View.FOCUS_RIGHT);
                return;
            }
            default: {
                InternalStorage internalStorage = this.storage;
                Dialog dialog = internalStorage.dialog;
                if (dialog == null) {
                    Checks.throwUninitializedPropertyAccessException("alertDialog");
                    throw null;
                }
                // Dialog.cancel calls any cancel listener set on the dialog and then dismisses it,
                // unlike a plain dismiss.
                dialog.cancel();
                StringBuilder sb;
                String str;
                // Only a count of exactly 1 gets the singular text. A count of 0 gives "0 Items
                // Deleted" and a count of 3 gives "3 Items Deleted".
                if (internalStorage.delCounter == 1) {
                    sb = new StringBuilder();
                    sb.append(internalStorage.delCounter);
                    str = " Item Deleted";
                } else {
                    sb = new StringBuilder();
                    sb.append(internalStorage.delCounter);
                    str = " Items Deleted";
                }
                // Toast.makeText uses the activity as its context and needs a thread with a
                // Looper, so this runnable is meant to run on the main thread.
                Toast.makeText(internalStorage, sb.append(str).toString(), Toast.LENGTH_SHORT).show();
                FilesAdapter adapter = internalStorage.getAdapter();
                ArrayList<FileItem> arrayList = internalStorage.tempArrayList;

                if (arrayList == null) {
                    Checks.throwUninitializedPropertyAccessException("tempArrayList");
                    throw null;
                }
                // The adapter is reloaded from tempArrayList, which must be initialised. This
                // reload happens before onBackPressed, the reverse of the order in
                // DeleteResultRunnable.
                adapter.updateFiles(arrayList);
                internalStorage.onBackPressed();
                return;
            }
        }
    }
}
