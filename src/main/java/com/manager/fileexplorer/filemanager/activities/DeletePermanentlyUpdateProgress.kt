package com.manager.fileexplorer.filemanager.activities

class DeletePermanentlyUpdateProgress(
    private val storage: InternalStorage
) {fun run() {
    // Touches views, so it must run on the main thread.
    storage.selectionCountView.setText(storage.itemscounter.toString());
    storage.progressIndicator2.setProgress(storage.itemscounter);

}

}
