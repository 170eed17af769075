/*
 * Fills two labels with the folder and file counts and the formatted total size held by the
 * storage screen.
 */
package com.manager.fileexplorer.filemanager.activities

import android.text.format.Formatter
import android.widget.TextView

class UpdateCountLabels(
    private val countView: TextView,
    private val sizeView: TextView,
    private val storage: InternalStorage
) {fun run() {
    countView.text = "${storage.folderCount } Folders, ${storage.fileCount} files "
    sizeView.text = Formatter.formatFileSize(storage, storage.totalSize)
}

}
