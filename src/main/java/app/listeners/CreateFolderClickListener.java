/*
 * Handles the confirm button of a create-folder dialog. It reads the name from editText, builds
 * the target File under the InternalStorage screen's current folder, and hands creation to a
 * FolderCreateJob launched on the IO dispatcher. A toast reports an empty name, a name that
 * already exists or a failed launch. When the launch succeeds no toast is shown here, and the
 * dialog is passed on to the job.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.manager.fileexplorer.filemanager.activities.InternalStorage;

import java.io.File;

public final class CreateFolderClickListener implements View.OnClickListener {
    public final EditText editText;
    public final InternalStorage activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public final void onClick(View v) {
        String errMsg;
        EditText nameEdit = editText;
        InternalStorage owner = activity;
        androidx.appcompat.app.AlertDialog alertDialog = dialog;
        boolean searchActive = InternalStorage.isSearchActive;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
        CharSequence text = nameEdit.getText();
        Intrinsics.checkNotNullExpressionValue(text, "etName.text");
        // An empty name stops here; text made only of spaces counts as non-empty and goes on.
        if (!(text.length() > 0)) {
            errMsg = "Enter Folder Name!";
        } else {
            // From API 30 on, searchQuery is taken as relative and is prefixed with
            // /storage/emulated/0/. Earlier versions use it unchanged as the parent path.
            // That root is read from Environment, the shared storage root.
            String parentPath = Build.VERSION.SDK_INT >= 30
                    ? new StringBuilder(android.os.Environment.getExternalStorageDirectory() + "/").append(owner.searchQuery).toString() : owner.searchQuery;

            // Example: with parentPath "/sdcard/Docs" and the text "New", the target is
            // "/sdcard/Docs/New".
            File createdFolder = new File(parentPath, nameEdit.getText().toString());
            Log.d("path", new StringBuilder("onCreate: ").append(owner.searchQuery).toString());
            Log.d("path", "onCreate: " + createdFolder.getPath());
            if (!createdFolder.exists()) {
                // Set before the launch, so an exception thrown by launch falls through to the
                // toast with this message.
                errMsg = "Could not create folder!";
                try {
                    // Each click gets a fresh scope on the IO dispatcher, so the file work runs
                    // off the main thread.
                    app.jobs.Launcher.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), (s, c) -> new FolderCreateJob(createdFolder, owner, alertDialog).invokeSuspend(c));
                    return;
                } catch (Exception ignored) {
                }
            } else {
                errMsg = "Folder by this name already exists";
            }
        }
        Toast.makeText(owner, errMsg, Toast.LENGTH_SHORT).show();
    }

    public CreateFolderClickListener(EditText editText, InternalStorage activity, androidx.appcompat.app.AlertDialog dialog) {
        this.editText = editText;
        this.activity = activity;
        this.dialog = dialog;
    }
}
