/*
 * Only the list, counter and progress updates switch to Main; the deletions run on whatever
 * dispatcher launched the task. A folder is deleted recursively, and its RecycleBinDirItem is
 * looked up by the folder's name. A plain file is deleted, and its record is removed by full path.
 */
package app.listeners

import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the selected recycle-bin entries for good, one by one, showing the count in the
 * progress dialog (counterView, progressIndicator). Cancel stops it before the next entry; at the
 * end RecycleBinDeleteRunnable reports the count, leaves selection mode and closes the dialog.
 */
class DeleteFilesTask(private val activity: RecycleBinActivity) {

    suspend fun invokeSuspend() {
        for (item in activity.adapter.getSelectedFiles()) {
            val file = File(item.path)
            if (file.isDirectory) {
                file.deleteRecursively()
                // A folder's record of its original path goes with it.
                activity.database.dao.findRecycleBinDir(file.name)?.let { activity.database.dao.deleteRecycleBinDir(it) }
            } else {
                file.delete()
                activity.database.deleteFile(file.path)
            }
            // deletedCount counts entries processed, whatever delete returned. With 3 selected
            // entries, the counter and the bar both end at 3.
            activity.deletedCount++
            withContext(Dispatchers.Main) {
                activity.fileItems.remove(item)
                activity.counterView.text = activity.deletedCount.toString()
                activity.progressIndicator.progress = activity.deletedCount
            }
        }
        withContext(Dispatchers.Main) {
            RecycleBinDeleteRunnable(activity).run()
        }
    }
}
