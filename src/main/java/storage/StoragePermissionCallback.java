/*
 * Receives the grant decision from a permission launcher. On true it opens MainActivity and
 * finishes the privacy screen; on false it does nothing, so the user stays there.
 */
package storage;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import com.manager.fileexplorer.filemanager.activities.MainActivity;
import com.manager.fileexplorer.filemanager.activities.PrivacyActivity;

/** Answer to the WRITE_EXTERNAL_STORAGE request (below API 30): goes on to the main screen when granted. */
public final class StoragePermissionCallback implements ActivityResultCallback<Boolean> {
    public final PrivacyActivity activity;

    public StoragePermissionCallback(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // The Boolean is unboxed here, so the launcher must deliver a non-null value.
        if (granted) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
