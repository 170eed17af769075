/*
 * Writes the folder and file counts and a readable total size into two labels, using the
 * categories screen as the formatting context.
 */
package com.manager.fileexplorer.filemanager.activities

import android.text.format.Formatter
import android.widget.TextView

class ShowNoOfFilesAndFoldersCounts(
    private val countView: TextView,
    private val sizeView: TextView,
    private val categories: Categories
) {fun run() {
    countView.text = "${categories.folderCount} Folders, ${categories.fileCount} files "
    sizeView.text = Formatter.formatFileSize(categories, categories.totalSize)
}}
