package app.listeners

import android.media.MediaScannerConnection
import android.widget.Toast
import com.manager.fileexplorer.filemanager.activities.Categories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileFilter

/**
 * Coroutine task for deleting files from categories (Photo, Video, Audio, etc.).
 */
class CategoriesDeleteTask(
    private val categories: Categories,
    private val dialog: androidx.appcompat.app.AlertDialog
) {
    /**
     * With an empty search query, each selected entry is treated as a folder and the category's
     * matching files inside it are deleted. Otherwise the selected entries themselves are deleted.
     */
    suspend operator fun invoke() {
        if (categories.searchQuery.isEmpty()) {
            // Delete the files of the current category type inside each selected entry
            var count = 0
            for (hiddenFiles in categories.adapter.getSelectedFiles()) {
                val file = File(hiddenFiles.path)
                // The filter depends on the category type string. Any type not listed falls back
                // to VisibleFileFilter.
                val filter: FileFilter = when (categories.getType()) {
                    "audio" -> AudioOrArchiveFileFilter(0)
                    "apk" -> VideoOrApkFileFilter(1)
                    else -> {
                        if (categories.getType() == "document") PhotoOrDocumentFileFilter(1)
                        else if (categories.getType() == "photo") PhotoOrDocumentFileFilter(0)
                        else if (categories.getType() == "video") VideoOrApkFileFilter(0)
                        else VisibleFileFilter()
                    }
                }
                // Each selected entry must be a listable directory. listFiles returns null
                // otherwise, and the !! then throws.
                val listFiles = file.listFiles(filter)!!
                for (file2 in listFiles) {
                    // A file that stays on disk is not counted and keeps its record.
                    if (!file2.delete()) continue
                    categories.deletedCount++
                    val path = file2.path
                    categories.getDatabase().deleteFile(path)
                }
                // The media scan runs on the entry's own path so media listings refresh after its
                // contents are removed.
                MediaScannerConnection.scanFile(categories, arrayOf(File(hiddenFiles.path).toString()), null, null)
                // Removing the entry from tempArrayList keeps it out of the list handed to
                // updateFiles.
                categories.tempArrayList.remove(hiddenFiles)
                count++
                if (count == categories.adapter.getSelectedFiles().size) {
                    // Toast, adapter and dialog calls must run on the main thread.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(categories, if (categories.deletedCount == 1) "1 File Deleted" else categories.deletedCount.toString() + " Files Deleted", 0).show()
                        categories.adapter.updateFiles(categories.tempArrayList)
                        categories.onBackPressed()
                        dialog.cancel()
                    }
                }
            }
        } else {
            // Selected files that could not be deleted.
            var failed = 0
            for (hiddenFiles in categories.adapter.getSelectedFiles()) {
                val file = File(hiddenFiles.path)
                // A file that stays on disk is not counted, and keeps its record and its row.
                val deleted = file.delete()
                if (deleted) categories.deletedCount++ else failed++
                val path = file.path
                if (deleted) categories.getDatabase().deleteFile(path)
                MediaScannerConnection.scanFile(categories, arrayOf(File(hiddenFiles.path).toString()), null, null)
                if (deleted) categories.tempArrayList.remove(hiddenFiles)
                // This branch detects completion by deleted and failed files reaching the selection
                // size, so deletedCount must count only this run.
                if (categories.deletedCount + failed == categories.adapter.getSelectedFiles().size) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(categories, if (categories.deletedCount == 1) "1 File Deleted" else categories.deletedCount.toString() + " Files Deleted", 0).show()
                        categories.adapter.updateFiles(categories.tempArrayList)
                        categories.onBackPressed()
                        dialog.cancel()
                    }
                }
            }
        }
    }
}

/** The activity's view model, read through a call as in the Java listeners. */
private fun Categories.getDatabase() = database
private fun Categories.getType() = type
