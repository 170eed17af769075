/*
 * Sets the progress header and bar from the selection size, so three selected files show "/3".
 * Then it hands only the first selected file to deletePermanentlyImplementation.
 */
package app.listeners

import com.manager.fileexplorer.filemanager.activities.InternalStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.deleteSelectedPermanently(storage: InternalStorage){
    withContext(Dispatchers.Main) {
        storage.headerTextView.text = "/${storage.adapter.getSelectedFiles().size}"
        storage.pi.max = storage.adapter.getSelectedFiles().size
        storage.pi.progress=0

    }
    val file = storage.adapter.getSelectedFiles()[0]

    storage.deletePermanentlyImplementation(file)
}
