package app.listeners

import android.widget.TextView
import com.manager.fileexplorer.filemanager.activities.Categories
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * The activity's counters are only added to here and never reset.
 * (FileDetailsClickListener zeroes them before a run.)
 */
suspend fun CoroutineScope.fetchSelectedCategoryDetails(categories: Categories,containsView: TextView,sizeView: TextView){
    // Folder sizes are measured by displayFolderDetails; files add their length directly.
    for(item in categories.adapter.getSelectedFiles()) {
        // Folders are measured by the activity; files only add their own size.
        if(item.isDirectory)
        {
            categories.folderCount++
            val dir = File(item.path)
            categories.displayFolderDetails(dir,containsView,sizeView)
        } else {
            categories.fileCount++
            categories.totalSize += File(item.path).length()
        }
    }
}
