package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

/**
 * Runs when a media scan ends: toast, then the category list is refreshed when getActivityName is
 * "categories", otherwise the file list.
 */
public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public final BaseClass activity;

    public MediaScanCompletedListener(BaseClass activity){
        this.activity = activity;
    }
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The scanner calls back on its own thread; the toast and the refresh run on the UI thread.
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, "File Renamed", Toast.LENGTH_SHORT).show();
            if (Intrinsics.areEqual(activity.getActivityName(), "categories")) {
                activity.refreshCategories();
            } else {
                activity.refreshFileList();
            }
        });
    }
}
