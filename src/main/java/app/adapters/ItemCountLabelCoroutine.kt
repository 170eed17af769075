/*
 * Writes an item count such as "1 item" or "3 items" into a row's size label.
 */
package app.adapters

import app.listeners.CategoryFileFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File


/**
 * Shows the number of items inside [file] in the holder's size label.
 */
suspend fun FilesAdapter.updateItemCount(file: File, holder: FilesAdapter.FileViewHolder) {

    // Outside the recycle bin, the count comes from getFilesCount, and the label is set only when
    // the file is a directory.
    if (screenType != "recycleBin") {
        getFilesCount(file) { count ->
            if (file.isDirectory) holder.sizeView.text = "$count ${if (count == 1) "item" else "items"}"
        }
    } else {
        val filesCount = file.listFiles(CategoryFileFilter(1))?.size
        withContext(Dispatchers.Main) {
        holder.sizeView.text = "$filesCount ${if (filesCount == 1) "item" else "items"}"
        }

    }
}
