/*
 * Finishes a delete on the Categories activity: it closes the progress dialog, goes back, reloads
 * the files and shows a toast with the count.
 */
package app.listeners;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.manager.fileexplorer.filemanager.activities.Categories;

import runtime.Checks;

public final class DeleteFinishedRunnable implements Runnable {
    public final Categories categories;

    public DeleteFinishedRunnable(Categories categories) {
        this.categories = categories;
    }

    @Override
    public final void run() {
        AlertDialog alertDialog = this.categories.progressDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
            this.categories.onBackPressed();
            this.categories.reloadFiles();
            // A deletedCount of 1 reads "1 Item Deleted"; any other count, including 0, uses the
            // plural, for example "3 Items Deleted".
            Toast.makeText(this.categories, this.categories.deletedCount == 1 ? this.categories.deletedCount + " Item Deleted" : this.categories.deletedCount + " Items Deleted", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null progressDialog throws before any reload or toast.
        Checks.throwUninitializedPropertyAccessException("alertDialog");
        throw null;
    }
}
