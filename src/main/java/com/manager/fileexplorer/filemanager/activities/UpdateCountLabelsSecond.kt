package com.manager.fileexplorer.filemanager.activities

import android.text.format.Formatter
import android.widget.TextView

class UpdateCountLabelsSecond(
    private val countView: TextView,
    private val sizeView: TextView,
    private val storage: InternalStorage
) {fun run() {
    countView.text = "${storage.folderCount } Folders, ${storage.fileCount} files "
    // Same output as UpdateCountLabels. storage supplies the Context for formatting.
    sizeView.text = Formatter.formatFileSize(storage, storage.totalSize)
}

}
