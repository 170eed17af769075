/*
 * Finishes a permanent delete on the recycle bin screen. It toasts the count, hands fileItems to
 * the adapter, calls onBackPressed and then dismisses the progress dialog.
 */
package app.listeners;

import android.widget.Toast;

import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

public final class RecycleBinDeleteRunnable implements Runnable {
    public final RecycleBinActivity activity;

    public RecycleBinDeleteRunnable(RecycleBinActivity recycleBinActivity) {
        this.activity = recycleBinActivity;
    }

    @Override
    public final void run() {
        RecycleBinActivity recycleBinActivity = this.activity;
        Toast.makeText(recycleBinActivity,
                recycleBinActivity.deletedCount == 1 ? "1 Item Deleted Permanently"
                : recycleBinActivity.deletedCount + " Items Deleted Permanently", 0).show();
        recycleBinActivity.getAdapter().updateFiles(recycleBinActivity.fileItems);
        recycleBinActivity.onBackPressed();
        recycleBinActivity.dialog.dismiss();
    }
}
