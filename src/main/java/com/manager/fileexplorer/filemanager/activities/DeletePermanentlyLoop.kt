/*
 * Handles one step of a permanent delete: it shows the running count, drops the item from the kept
 * list and waits for a media scan of its path. It then continues with the next selected file or
 * finishes.
 */
package com.manager.fileexplorer.filemanager.activities

import model.FileItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeletePermanentlyLoop(
    private val storage: InternalStorage,
    private val item: FileItem
) {suspend fun run() {
    storage.counter.setText(storage.itemscounter.toString());
    storage.pi.setProgress(storage.itemscounter);
    storage.tempArrayList.remove(item);
    val file: File = File(item.path);
    val scanSuccess: Boolean = storage.scanMediaFileSuspend(file);
    // A failed scan stops the chain here, so neither the next item nor the finish step runs.
    if (!scanSuccess) {
        return;
    };
    // Continue with the next selected item
    if (storage.itemscounter < storage.adapter.getSelectedFiles().size) {
        // The counter is used as the index of the next selected file.
        val nextItem: FileItem = storage.adapter.getSelectedFiles()[storage.itemscounter];
        storage.deletePermanentlyImplementation(nextItem);
    };
    // Finishing switches to the main thread once the counter equals the number of selected files.
    if (storage.itemscounter == storage.adapter.getSelectedFiles().size) {
        withContext(Dispatchers.Main) {
            DeletePermanentlyLoopFinish(storage).run();
        };
    };

}

}
