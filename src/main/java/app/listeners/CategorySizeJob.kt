/*
 * Resets the Categories counters, counts the given path as one folder, hands it to
 * showNoOfFilesAndFolders, then shows the totals through ShowNoOfFilesAndFoldersTotals on the main
 * thread.
 */
package app.listeners

import android.widget.TextView
import com.manager.fileexplorer.filemanager.activities.Categories
import com.manager.fileexplorer.filemanager.activities.ShowNoOfFilesAndFoldersTotals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class CategorySizeJob(
    private val categories: Categories,
    private val folder: File,
    private val containsView: TextView,
    private val sizeView: TextView
) {

    suspend fun invokeSuspend() {
        categories.fileCount = 0
        categories.folderCount = 0
        categories.totalSize = 0L
        categories.folderCount += 1
        categories.showNoOfFilesAndFolders(folder, containsView, sizeView)
        // A single file is no folder: it counts as one file of its own length.
        if (!folder.isDirectory) {
            // These are set after that call, so whatever it left in the fields is replaced: a
            // 2048-byte file ends as 0 folders, 1 file, 2048 bytes.
            categories.folderCount = 0
            categories.fileCount = 1
            categories.totalSize = folder.length()
        }
        withContext(Dispatchers.Main) { ShowNoOfFilesAndFoldersTotals(containsView, sizeView, categories).run() }
    }
}
