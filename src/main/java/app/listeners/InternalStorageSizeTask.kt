/*
 * Runs on the IO dispatcher when launched from InternalStorageDetailsClickListener and writes its
 * totals into the InternalStorage activity's shared counters. It then switches to the main thread
 * so UpdateCountLabels can show them.
 */
package app.listeners

import android.widget.TextView
import com.manager.fileexplorer.filemanager.activities.InternalStorage
import com.manager.fileexplorer.filemanager.activities.UpdateCountLabels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Counts one item for the Details dialog: folders and files inside, and the total size. */
class InternalStorageSizeTask(
    private val storage: InternalStorage,
    private val folder: File,
    private val containsView: TextView,
    private val sizeView: TextView
) {

    suspend fun invokeSuspend() {
        // Counters are reset first so repeated runs do not accumulate totals.
        storage.fileCount = 0
        storage.folderCount = 0
        storage.totalSize = 0L
        if (folder.isDirectory) {
            // The counted folder itself counts as one folder.
            storage.folderCount += 1
            // The walk through the folder is left to the activity, which also receives the two
            // views.
            storage.showNoOfFilesAndFolders(folder, containsView, sizeView)
        } else {
            storage.fileCount = 1
            // length() gives 0 when the file is missing.
            storage.totalSize = folder.length()
        }
        withContext(Dispatchers.Main) { UpdateCountLabels(containsView, sizeView, storage).run() }
    }
}
