/*
 * A confirm click permanently deletes one recycle-bin entry and closes the dialog first. A
 * directory is deleted recursively, and its RecycleBinDir record is looked up by folder name and
 * removed. A plain file is deleted, and its record is removed by path through the database view
 * model. Both branches show a toast and report the path for media scanning. The activity list is
 * refreshed last so that it shows the deletion.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

import java.io.File;

import runtime.Checks;
import app.database.FileViewModel;
import kotlin.io.FilesKt;
import model.RecycleBinDirItem;
import model.FileItem;

public final class DeleteItemClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final RecycleBinActivity activity;
    public final FileItem file;

    public DeleteItemClickListener(AlertDialog alertDialog1,
                                   RecycleBinActivity activity, FileItem file) {
        this.dialog = alertDialog1;
        this.file = file;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent broadcast;
        AlertDialog alertDialog1 = dialog;
        FileItem file = this.file;
        RecycleBinActivity activity = this.activity;
        int i2 = RecycleBinActivity.INITIAL_INDEX;
        Checks.checkParameterIsNotNull("$alertDialog1", alertDialog1);
        Checks.checkParameterIsNotNull("$file", file);
        Checks.checkParameterIsNotNull("this$0", activity);
        alertDialog1.dismiss();
        // file.path names the item inside the bin; this one File serves for deletion, the database
        // key and the media scan.
        File binFile = new File(file.path);

        if (binFile.isDirectory()) {
            // Removes the directory's contents and then the directory itself.
            FilesKt.deleteRecursively(binFile);
            // The folder's record of its original path goes with it.
            RecycleBinDirItem dirItem = activity.getDatabase().dao.findRecycleBinDir(binFile.getName());
            // If no record matches the folder name, the database is left unchanged.
            if (dirItem != null) {
                activity.getDatabase().dao.deleteRecycleBinDir(dirItem);
            }
            Toast.makeText(activity, (CharSequence) "Folder Deleted!", Toast.LENGTH_SHORT).show();
            // Above API 29 the activity's scanFile is used. Older versions send a
            // MEDIA_SCANNER_SCAN_FILE broadcast instead.
            if (Build.VERSION.SDK_INT > 29)
                activity.scanFile(binFile);
            else {
                broadcast = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(binFile));
                activity.sendBroadcast(broadcast);
            }
        } else {
            // The boolean result is not read; the database row below is removed by path in either
            // case.
            binFile.delete();
            FileViewModel repository = activity.getDatabase();
            String binFilePath = binFile.getPath();
            // The path string becomes the key that deleteFile removes from the database.
            Checks.checkExpressionValueIsNotNull("file.path", binFilePath);
            repository.deleteFile(binFilePath);
            Toast.makeText(activity, (CharSequence) "File Deleted!", Toast.LENGTH_SHORT).show();
            if (Build.VERSION.SDK_INT > 29)
                activity.scanFile(binFile);
            else {
                broadcast = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(binFile));
                activity.sendBroadcast(broadcast);
            }
        }
        // Runs after either branch, so the list is rebuilt only once both disk and database
        // changes are done.
        activity.refreshList();
    }


}
