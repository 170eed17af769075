/*
 * Writes the running folder and file counts from Categories into one view and the byte total into
 * another; displayFolderDetails runs it on the main thread after counting.
 */
package com.manager.fileexplorer.filemanager.activities

import android.text.format.Formatter
import android.widget.TextView

class ShowNoOfFilesAndFoldersTotals(
    private val countView: TextView,
    private val sizeView: TextView,
    private val categories: Categories
) {fun run() {
    countView.text = "${categories.folderCount} Folders, ${categories.fileCount} files "
    // Same output as ShowNoOfFilesAndFoldersCounts. categories supplies the Context for the size
    // formatting.
    sizeView.text = Formatter.formatFileSize(categories, categories.totalSize)
}}
