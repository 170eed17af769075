package app.listeners

import android.widget.TextView
import com.manager.fileexplorer.filemanager.activities.Categories
import java.io.File

class CategorySizeJob(
    private val categories: Categories,
    private val folder: File,
    private val containsView: TextView,
    private val sizeView: TextView
) {

    suspend fun invokeSuspend() {
        // Counters are reset first so repeated runs do not accumulate totals.
        categories.fileCount = 0
        categories.folderCount = 0
        categories.totalSize = 0L
        // The scanned folder itself counts as one folder.
        categories.folderCount += 1
        categories.showNoOfFilesAndFolders(folder, containsView, sizeView)
    }
}
