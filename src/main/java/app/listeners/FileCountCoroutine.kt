package app.listeners

import android.widget.TextView
import com.manager.fileexplorer.filemanager.activities.Categories
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileFilter

/**
 * Counts the matching files below [file] and shows the running total in [view].
 * Each subdirectory is counted in a coroutine of its own.
 */
fun Categories.showNoOfFiles(file: File, view: TextView) {
    // Every call, including each recursive one, launches its own coroutine, so this returns at
    // once and the label keeps changing as subdirectory counts come in.
    CoroutineScope(Dispatchers.Default).launch {
        // The files of the category type, as the delete takes them.
        val filterMedia: FileFilter = CategoryTypeFileFilter(this@showNoOfFiles)
        // A null listing (unreadable or not a directory) stops this branch without touching the
        // label.
        val fileList: Array<File> = file.listFiles(filterMedia) ?: return@launch

        if (fileList.isEmpty()) {
            withContext(Dispatchers.Main) {
                view.text = if (totalFileCounter == 1) "/${totalFileCounter}  file" else "/${totalFileCounter}  files"
            }
            return@launch
        }
        for (f in fileList) {
            // Returns without waiting. The subdirectory's files are added to the shared count
            // later; each increment holds the screen's lock, so none is lost.
            if (f.isDirectory) showNoOfFiles(f, view)
            else synchronized(this@showNoOfFiles) { totalFileCounter++ }

            withContext(Dispatchers.Main) {
                view.text = if (totalFileCounter == 1) "/${totalFileCounter}  file" else "/${totalFileCounter}  files"
            }
        }
    }
}
