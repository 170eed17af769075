/*
 * Reads the result of a child folder screen and lists this folder again only when that screen
 * reported a change.
 */
package handlers

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.manager.fileexplorer.filemanager.activities.InternalStorage

/** Result of a child folder screen: when something changed in it, this folder is listed again. */
class FolderUpdatedCallback(private val storage: InternalStorage) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // A missing result intent or missing extra compares as not true, so pressing back without
        // data does nothing.
        if (result.data?.getBooleanExtra("folderUpdated", false) == true) {
            storage.updateFileList()
        }
    }
}
