/*
 * Creates a folder, waits for the media scanner to report on it, and only on success shows a
 * toast, refreshes the storage list and closes the dialog on the main thread.
 */
package app.listeners

import android.media.MediaScannerConnection
import android.os.Build
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.manager.fileexplorer.filemanager.activities.InternalStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.file.Files
import kotlin.coroutines.suspendCoroutine

class FolderCreateJob(
    private val folder: File,
    private val storage: InternalStorage,
    private val dialog: AlertDialog // Pass the dialog so we can dismiss it
) {

    suspend fun invokeSuspend() {
        // Create the folder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Files.createDirectory throws if the path exists or its parent is missing; the mkdir
            // branch below returns false instead, and that result is ignored.
            Files.createDirectory(folder.toPath())
        } else {
            folder.mkdir()
        }

        // Scan the folder and wait for the result
        val createdSuccessfully = suspendCoroutine<Boolean> { continuation ->
            MediaScannerConnection.scanFile(
                storage,
                arrayOf(folder.toString()),
                null,
                FolderScanCompletionListener(continuation)
            )
        }

        // If folder created successfully, update UI
        if (createdSuccessfully) {
            // When the scan result is false nothing happens, so the dialog stays open.
            withContext(Dispatchers.Main) {
                Toast.makeText(storage, "Folder Created", Toast.LENGTH_SHORT).show()
                storage.updateFileList()
                dialog.dismiss()
            }
        }
    }
}
