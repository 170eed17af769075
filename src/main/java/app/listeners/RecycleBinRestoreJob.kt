/*
 * Queues an item's file for restore, sizes the progress bar to the queue and starts moving its
 * first entry back.
 */
package app.listeners

import android.widget.TextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity
import model.FileItem
import java.io.File

class RecycleBinRestoreJob(private val activity: RecycleBinActivity, private val item: FileItem,
    private val indicator: LinearProgressIndicator, private val view: TextView) {

    suspend fun invokeSuspend() {
        activity.restoreFiles.add(File(item.path))
        if (activity.restoreFiles.isNotEmpty()) {
            indicator.max = activity.restoreFiles.size
            // With one file already queued, max becomes 2 and that earlier file, not this item, is
            // moved.
            val file = activity.restoreFiles[0]
            activity.moveToOriginalPath(file,view,indicator)
        }
    }
}
