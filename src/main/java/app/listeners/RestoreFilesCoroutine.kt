/*
 * Appends the selected recycle bin entries to the activity's restoreFiles list and starts the
 * restore with its first file. After one second, it leaves action mode and reloads the current
 * location.
 */
package app.listeners

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Restores the selected recycle bin entries, then refreshes the screen after a short delay.
 */
suspend inline fun RecycleBinActivity.restoreFiles(
    progressBar: LinearProgressIndicator,
    noOfFilesRestored: TextView
) {
    // Entries are appended; restoreFiles is not cleared here.
    for (item in adapter.getSelectedFiles()) {
        restoreFiles.add(File(item.path))
    }

    if (restoreFiles.isNotEmpty()) {
        // The progress bar's maximum is the number of files in restoreFiles.
        progressBar.max = restoreFiles.size
        val file = restoreFiles[0]
        moveToOriginalPath(file, noOfFilesRestored, progressBar)
    }

    withContext(Dispatchers.Main) {
        Handler(Looper.getMainLooper()).postDelayed({
            toggleActionMode(null)
            jumpToCurrentLocation()
        }, 1000)
    }
}
