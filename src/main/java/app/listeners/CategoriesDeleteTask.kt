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
            for (selected in categories.adapter.getSelectedFiles()) {
                val file = File(selected.path)
                // The filter depends on the category type string. Any type not listed falls back
                // to VisibleFileFilter.
                val filter: FileFilter = when (categories.type) {
                    "audio" -> AudioOrArchiveFileFilter(0)
                    "apk" -> VideoOrApkFileFilter(1)
                    else -> {
                        if (categories.type == "document") PhotoOrDocumentFileFilter(1)
                        else if (categories.type == "photo") PhotoOrDocumentFileFilter(0)
                        else if (categories.type == "video") VideoOrApkFileFilter(0)
                        else VisibleFileFilter()
                    }
                }
                // Each selected entry must be a listable directory. listFiles returns null
                // otherwise, and the !! then throws.
                val children = file.listFiles(filter)!!
                for (child in children) {
                    // A file that stays on disk is not counted and keeps its record.
                    if (!child.delete()) continue
                    categories.deletedCount++
                    categories.database.deleteFile(child.path)
                }
                // The media scan runs on the entry's own path so media listings refresh after its
                // contents are removed.
                MediaScannerConnection.scanFile(categories, arrayOf(File(selected.path).toString()), null, null)
                // Removing the entry from tempArrayList keeps it out of the list handed to
                // updateFiles.
                categories.tempArrayList.remove(selected)
                count++
                if (count == categories.adapter.getSelectedFiles().size) {
                    // Toast, adapter and dialog calls must run on the main thread.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(categories, if (categories.deletedCount == 1) "1 File Deleted" else categories.deletedCount.toString() + " Files Deleted", Toast.LENGTH_SHORT).show()
                        categories.adapter.updateFiles(categories.tempArrayList)
                        categories.onBackPressed()
                        dialog.cancel()
                    }
                }
            }
        } else {
            // Selected files that could not be deleted.
            var failed = 0
            for (selected in categories.adapter.getSelectedFiles()) {
                val file = File(selected.path)
                // A file that stays on disk is not counted, and keeps its record and its row.
                val deleted = file.delete()
                if (deleted) categories.deletedCount++ else failed++
                if (deleted) categories.database.deleteFile(file.path)
                MediaScannerConnection.scanFile(categories, arrayOf(File(selected.path).toString()), null, null)
                if (deleted) categories.tempArrayList.remove(selected)
                // This branch detects completion by deleted and failed files reaching the selection
                // size, so deletedCount must count only this run.
                if (categories.deletedCount + failed == categories.adapter.getSelectedFiles().size) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(categories, if (categories.deletedCount == 1) "1 File Deleted" else categories.deletedCount.toString() + " Files Deleted", Toast.LENGTH_SHORT).show()
                        categories.adapter.updateFiles(categories.tempArrayList)
                        categories.onBackPressed()
                        dialog.cancel()
                    }
                }
            }
        }
    }
}
