/*
 * Prepares a move of the InternalStorage selection to the recycle bin. It counts the selection
 * into totalFiles, shows that total as header text and progress maximum, queues each item in
 * delFiles, and hands the first queued item to moveToRecycleBin. Cancellation is checked before
 * each item.
 */
package app.listeners

import com.manager.fileexplorer.filemanager.activities.InternalStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.moveSelectedToRecycleBin(storage: InternalStorage){
    // Count the selected items first so the progress can show a total.
    for(i in storage.adapter.getSelectedFiles()) {
        // A cancelled job returns early, leaving totalFiles only partly counted.
        coroutineContext[Job]?.let { job -> if (!job.isActive) return }
        // totalFiles is not reset in this function, so counting starts from its current value.
        storage.totalFiles++
    }
    storage.fileCount = storage.totalFiles

    // Header text and progress maximum are set on the main thread only after all selected items
    // are counted.
    withContext(Dispatchers.Main) {
        storage.headerTextView.text = "/${storage.totalFiles}"
        storage.pi.max = storage.totalFiles
    }

    for(i in storage.adapter.getSelectedFiles()) {
        // The return inside let is non-local and ends the whole function, so a cancelled job
        // queues nothing more and starts no move.
        coroutineContext[Job]?.let { job -> if (!job.isActive) return }
        storage.delFiles.add(i)
    }
    if (storage.delFiles.isNotEmpty()) {
        // The first queued file is passed on; moveToRecycleBin goes on through delFiles.
        val file = storage.delFiles[0]
        storage.moveToRecycleBin(file, storage.counter, storage.pi)
    }
}
