/*
 * Finishes a bulk delete in InternalStorage. It closes the progress dialog, shows a count toast,
 * hands tempArrayList to the adapter and leaves the screen through onBackPressed.
 */
package app.listeners;

import android.widget.Toast;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;

public final class DeleteItemsRunnable implements Runnable {
    public final InternalStorage activity;

    public DeleteItemsRunnable(InternalStorage internalStorage) {
        this.activity = internalStorage;
    }

    @Override
    public final void run() {
        InternalStorage internalStorage = this.activity;
        internalStorage.dialog.cancel();
        String message;
        // Singular wording only for exactly one item; zero reads "0 Items Deleted".
        if (internalStorage.delCounter == 1) {
            message = internalStorage.delCounter + " Item Deleted";
        } else {
            message = internalStorage.delCounter + " Items Deleted";
        }
        Toast.makeText(internalStorage, message, Toast.LENGTH_SHORT).show();
        internalStorage.getAdapter().updateFiles(internalStorage.tempArrayList);
        internalStorage.onBackPressed();
    }
}
