/*
 * Tallies the adapter's selected items into the counters on InternalStorage, then updates both
 * labels once through UpdateCountLabels on the main thread; nothing here resets the counters
 * first.
 */
package app.listeners

import android.widget.TextView
import com.manager.fileexplorer.filemanager.activities.InternalStorage
import com.manager.fileexplorer.filemanager.activities.UpdateCountLabels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class StorageScanJob(private val storage: InternalStorage, private val containsView: TextView, private val sizeView: TextView) {

    suspend fun invokeSuspend() {
        for (item in storage.adapter.getSelectedFiles()) {
            if (item.isDirectory) {
                storage.folderCount += 1
                // A folder adds only one to folderCount here; the folder itself is handed on to
                // showNoOfFilesAndFolders with the same views.
                storage.showNoOfFilesAndFolders(File(item.path), containsView, sizeView)
            } else {
                storage.fileCount += 1
                storage.totalSize += File(item.path).length()
            }
        }
        // The totals of the whole selection, also when it holds files only.
        withContext(Dispatchers.Main) { UpdateCountLabels(containsView, sizeView, storage).run() }

    }
}
