package app.listeners;

import android.widget.Toast;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;

/**
 * Closes the delete dialog, reports how many items were deleted, shows tempArrayList in the
 * adapter and then leaves the screen.
 */
public final class DeleteItemsRunnable implements Runnable {
    public final InternalStorage activity;

    public DeleteItemsRunnable(InternalStorage internalStorage) {
        this.activity = internalStorage;
    }

    @Override
    public final void run() {
        InternalStorage internalStorage = this.activity;
        internalStorage.alertDialog.cancel();
        String message;
        // Only a count of exactly 1 is singular, so zero reads "0 Items Deleted".
        if (internalStorage.deletedCount == 1) {
            message = internalStorage.deletedCount + " Item Deleted";
        } else {
            message = internalStorage.deletedCount + " Items Deleted";
        }
        Toast.makeText(internalStorage, message, 0).show();
        internalStorage.getAdapter().updateList(internalStorage.tempArrayList);
        internalStorage.onBackPressed();
    }
}
