/*
 * Deletes the image at a pager position once the user confirms. The file is removed from disk and
 * its database record dropped, then the media scanner is told. Finally the item leaves the
 * activity's list, and the viewer either closes or updates the adapter. If File.delete() returns
 * false, nothing else runs, not even closing the dialog.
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

public final class DeleteImageClickListener implements View.OnClickListener {
    public final FileItem item;
    public final ImageViewActivity activity;
    public final int position;
    public final AlertDialog dialog;

    public DeleteImageClickListener(int position, AlertDialog dialog, ImageViewActivity activity, FileItem item) {
        this.item = item;
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        File file = new File(this.item.path);
        if (file.delete()) {
            this.activity.getDatabase().deleteFile(this.item.path);
            // Above API 29 the path is rescanned through MediaScannerConnection; older releases
            // get the MEDIA_SCANNER_SCAN_FILE broadcast.
            if (Build.VERSION.SDK_INT > 29) {
                MediaScannerConnection.scanFile(this.activity, new String[]{file.toString()}, null, null);
            } else {
                this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            }
            // position must still index this item in files; removal shifts later items down by
            // one.
            this.activity.files.remove(this.position);
            Intent intent = new Intent();
            intent.putExtra("operation", true);
            // RESULT_OK with "operation" = true is set before any finish() so it is delivered when
            // the activity closes.
            this.activity.setResult(Activity.RESULT_OK, intent);
            // Removing the last image leaves nothing to show, so the activity finishes instead of
            // notifying the adapter.
            if (this.activity.files.size() == 0) {
                this.activity.finish();
            } else {
                this.activity.adapter.notifyItemRemoved(this.position);
            }
            this.dialog.cancel();
        }
    }
}
