/*
 * Queues the selected entries of the category screen for deletion and then starts the delete chain
 * with the first queued file. When a folder is open, each selected item is queued as a single
 * file. Otherwise each selected item is listed as a folder, and only its children that match the
 * current category's filter are queued. The activity's filesToDelete list is appended to here and
 * never cleared.
 */
package app.listeners

import com.manager.fileexplorer.filemanager.activities.Categories
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Nothing here switches dispatcher, so the listFiles calls run on whatever dispatcher the caller
 * launched this on.
 */
suspend fun CoroutineScope.deleteCategoryFiles(categories: Categories){
    for(categoryItem in categories.adapter.getSelectedFiles())
    {
        // A non-empty openedFolderPath skips the category filters, so a selected directory is
        // queued as is and its children are not expanded.
        if (categories.openedFolderPath.isNotEmpty()) {
            categories.filesToDelete.add(File(categoryItem.path))
        }
        else {
            // Collect the files of the current category inside the selected folder.
            when (categories.getCategoryType()) {
                "apk" -> categories.filesToDelete.addAll(
                    (File(categoryItem.path)
                        .listFiles(VideoOrApkFileFilter(1))!!.toList()).toTypedArray()
                )

                "audio" -> categories.filesToDelete.addAll(
                    (File(categoryItem.path)
                        .listFiles(AudioOrArchiveFileFilter(0))!!.toList()).toTypedArray()
                )

                "photo" -> categories.filesToDelete.addAll(
                    (File(categoryItem.path)
                        .listFiles(PhotoOrDocumentFileFilter(0))!!.toList()).toTypedArray()
                )

                "video" -> categories.filesToDelete.addAll(
                    (File(categoryItem.path)
                        .listFiles(VideoOrApkFileFilter(0))!!.toList()).toTypedArray()
                )

                "document" -> categories.filesToDelete.addAll(
                    (File(categoryItem.path)
                        .listFiles(PhotoOrDocumentFileFilter(1))!!.toList()).toTypedArray()
                )

                else -> categories.filesToDelete.addAll(
                    (File(categoryItem.path)
                        .listFiles(VisibleFileFilter())!!.toList()).toTypedArray()
                )
            }
        }
    }
    if (categories.filesToDelete.isNotEmpty()) {
        // Only the first queued file is handed to deleteFile; nothing is deleted when the list is
        // empty.
        // deleteFile goes on with the rest. The views are the progress dialog's.
        val file=categories.filesToDelete[0]
        categories.deleteFile(file,categories.tvCounter,categories.progressIndicator)
    }
}
