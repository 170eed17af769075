/*
 * Moves the image at a pager position into a RecycleBin folder under the app's external files
 * directory instead of deleting it. The file keeps its full parent path below that folder, so
 * /storage/emulated/0/DCIM/a.jpg goes to RecycleBin/storage/emulated/0/DCIM/a.jpg. After a
 * successful rename, both paths are rescanned and the item leaves the list and the database. The
 * viewer then closes or updates as on delete.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.manager.fileexplorer.filemanager.activities.ImageViewActivity;

import java.io.File;

import model.FileItem;

public final class MoveToRecycleBinClickListener implements View.OnClickListener {
    public final ImageViewActivity activity;
    public final FileItem item;
    public final int position;
    public final AlertDialog dialog;

    public MoveToRecycleBinClickListener(int position, AlertDialog dialog, ImageViewActivity activity, FileItem item) {
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        File recycleBin = this.activity.getExternalFilesDir("RecycleBin");
        // Folders are created on demand; if creating one fails, renameTo below returns false and
        // nothing else happens.
        if (!recycleBin.exists()) {
            recycleBin.mkdirs();
        }
        File file = new File(this.item.path);
        // The original parent path is mirrored inside the recycle bin folder
        File targetDir = new File(recycleBin, file.getParent());
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        File target = new File(targetDir, file.getName());
        // When renameTo returns false the file stays put, the list is untouched and the dialog
        // stays open.
        if (file.renameTo(target)) {
            if (Build.VERSION.SDK_INT > 29) {
                // Both paths are scanned: the old one so the media store drops it, the new one so
                // it is indexed where it now lives.
                MediaScannerConnection.scanFile(this.activity, new String[]{file.toString()}, null, null);
                MediaScannerConnection.scanFile(this.activity, new String[]{target.toString()}, null, null);
            } else {
                this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(target)));
            }
            // position must still index this item; later items shift down by one.
            this.activity.files.remove(this.position);
            this.activity.getDatabase().deleteFile(this.item.path);
            Intent intent = new Intent();
            intent.putExtra("operation", true);
            this.activity.setResult(Activity.RESULT_OK, intent);
            // With no images left the viewer finishes; otherwise the adapter is told about just
            // this removal.
            if (this.activity.files.size() == 0) {
                this.activity.finish();
            } else {
                this.activity.adapter.notifyItemRemoved(this.position);
            }
            this.dialog.cancel();
        }
    }
}
