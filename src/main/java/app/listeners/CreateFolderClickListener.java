package app.listeners;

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
    public final androidx.appcompat.app.b_2 dialog;

    @Override
    public final void onClick(View v) {
        String errMsg;
        EditText nameEdit = editText;
        InternalStorage owner = activity;
        androidx.appcompat.app.b_2 alertDialog = dialog;
        boolean searchActive = InternalStorage.isSearchActive;
        wc.e_2.d("this$0", owner);
        wc.e_2.d("$alertDialog", alertDialog);
        CharSequence text = nameEdit.getText();
        wc.e_2.c("etName.text", text);
        // An empty name only shows a toast. The dialog stays open for another try.
        if (!(text.length() > 0)) {
            errMsg = "Enter Folder Name!";
        } else {
            // From API 30 on, searchQuery is taken as relative and is prefixed with
            // /storage/emulated/0/. Earlier versions use it unchanged as the parent path.
            String parentPath = Build.VERSION.SDK_INT >= 30
                    ? android.support.v4.media.c_2.a("/storage/emulated/0/").append(owner.searchQuery).toString() : owner.searchQuery;
            File createdFolder = new File(parentPath, nameEdit.getText().toString());
            Log.d("path", android.support.v4.media.c_2.a("onCreate: ").append(owner.searchQuery).toString());
            Log.d("path", "onCreate: " + createdFolder.getPath());
            if (!createdFolder.exists()) {
                errMsg = "Could not create folder!";
                try {
                    // Creation runs in FolderCreateJob, and success returns with no toast here.
                    // Only an exception while starting it falls through to "Could not create
                    // folder!".
                    e.e_2.j(d1.a_2.b(dd.b0_2.b), new FolderCreateJob(createdFolder, owner, alertDialog, null));
                    return;
                } catch (Exception ignored) {
                }
            } else {
                errMsg = "Folder by this name already exists";
            }
        }
        Toast.makeText(owner, errMsg, 0).show();
    }

    public CreateFolderClickListener(EditText editText, InternalStorage activity, androidx.appcompat.app.b_2 dialog) {
        this.editText = editText;
        this.activity = activity;
        this.dialog = dialog;
    }
}
