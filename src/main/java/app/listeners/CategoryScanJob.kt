/*
 * Tallies the adapter's selected items into the counters on Categories and shows running totals in
 * two views; counts add to what those fields already hold, as nothing here resets them.
 */
package app.listeners

import android.text.format.Formatter
import android.widget.TextView
import com.manager.fileexplorer.filemanager.activities.Categories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class CategoryScanJob(
    private val categories: Categories,
    private val countView: TextView,
    private val sizeView: TextView
) {

    suspend fun invokeSuspend() {
        for (item in categories.adapter.getSelectedFiles()) {
            // Each selected item counts as a file; folderCount is only shown, never changed.
            categories.fileCount += 1
            categories.totalSize += File(item.path).length()

            withContext(Dispatchers.Main) {
                countView.text = "${categories.folderCount} Folders, ${categories.fileCount} files "
                sizeView.text = Formatter.formatFileSize(categories, categories.totalSize)
            }
        }
    }
}
