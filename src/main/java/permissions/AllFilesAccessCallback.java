/*
 * Ignores the result code and asks the platform directly whether all-files access is now held.
 * MainActivity is started only when access is held; otherwise nothing happens and the privacy
 * screen stays.
 */
package permissions;

import android.content.Intent;
import android.os.Environment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.manager.fileexplorer.filemanager.activities.MainActivity;
import com.manager.fileexplorer.filemanager.activities.PrivacyActivity;

/** Back from the all-files-access settings screen (API 30+): goes on to the main screen once access is granted. */
public final class AllFilesAccessCallback implements ActivityResultCallback<ActivityResult> {
    public final PrivacyActivity activity;

    public AllFilesAccessCallback(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (Environment.isExternalStorageManager()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing takes the privacy screen off the back stack, so Back from MainActivity
            // does not return to it.
            activity.finish();
        }
    }
}
