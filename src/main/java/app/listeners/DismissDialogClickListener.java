/*
 * Closes an AlertDialog on click. Mode 0 first checks that the dialog is non-null and throws if it
 * is not; every other mode calls dismiss directly.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.manager.fileexplorer.filemanager.activities.Categories;

import runtime.Checks;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog alertDialog;

    /**
     * The constructor takes the dialog before the mode, the reverse of the field order.
     */
    public DismissDialogClickListener(AlertDialog alertDialog, int mode) {
        this.mode = mode;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                AlertDialog dialog = this.alertDialog;
                Checks.requireNonNullParam("$alertDialog", dialog);
                dialog.dismiss();
                return;
            }
            default: {
                // A null dialog in this branch fails with NullPointerException at dismiss.
                AlertDialog dialog = this.alertDialog;
                boolean z = Categories.isSearchActive;
                dialog.dismiss();
                return;
            }
        }
    }
}
