package app.listeners

import android.text.format.Formatter
import android.widget.TextView
import com.manager.fileexplorer.filemanager.activities.InternalStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class StorageSizeJob(private val storage: InternalStorage,private val  countView: TextView,private val sizeView: TextView) {

    suspend fun invokeSuspend() {
        for (item in storage.adapter.files) {
            if (item.isDirectory) storage.folderCount += 1 else storage.fileCount += 1
            // File.length() returns 0 for a missing file, so such entries add no size. Folders add
            // no size here.
            if (!item.isDirectory) storage.totalSize += File(item.path).length()
            // The views are updated on the main thread after every item, so they show running
            // totals.
            withContext(Dispatchers.Main) {
                countView.text = "${storage.folderCount} Folders, ${storage.fileCount} files "
                sizeView.text  = Formatter.formatFileSize(storage, storage.totalSize)
            }
        }
    }
}
