/*
 * One click listener serving two uses, picked by action. With 0, target is treated as an
 * AlertDialog and dismissed. With any other value, target is treated as an InternalStorage, and a
 * rename is started for the single selected file.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;

import androidx.appcompat.app.AlertDialog;
import model.FileItem;
import java.io.File;
import runtime.Checks;

public final class OptionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The cast of target depends on action, so the pair given to the constructor must match,
        // or the cast throws ClassCastException.
        if (this.action != 0) {
            InternalStorage internalStorage = (InternalStorage) this.target;
            boolean z = InternalStorage.isSearchActive;
            Checks.checkNotNullParameter("this$0", internalStorage);
            // A rename needs exactly one selection. Both zero and several selected files fall
            // through to the toast below.
            if (internalStorage.getAdapter().getSelectedFiles().size() == 1) {
                FileItem fileItem = internalStorage.getAdapter().getSelectedFiles().get(0);
                Checks.checkNotNullExpressionValue("adapter.getSelectedFiles()[0]", fileItem);
                internalStorage.showRenameDialog(new File(fileItem.path));
                // onBackPressed runs only after showRenameDialog has been called for the file's
                // path.
                internalStorage.onBackPressed();
                return;
            }
            Toast.makeText(internalStorage, "Can\u2019t rename multiple files", Toast.LENGTH_SHORT).show();
            return;
        }
        ((AlertDialog) this.target).dismiss();
    }

    public OptionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
