/*
 * Shows the running delete count as both the counter text and the progress value.
 */
package com.manager.fileexplorer.filemanager.activities

class DeletePermanentlyUpdateProgress(
    private val storage: InternalStorage
) {fun run() {
    storage.counter.setText(storage.itemscounter.toString());
    storage.pi.setProgress(storage.itemscounter);
}

}
