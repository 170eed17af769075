package app.listeners

import android.widget.TextView
import com.manager.fileexplorer.filemanager.activities.Categories
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * The activity's counters are only added to here; FileDetailsClickListener resets them.
 */
suspend fun CoroutineScope.fetchSelectedCategoryDetails(categories: Categories,containsM: TextView,sizeM: TextView){
    // Folder sizes are measured by displayFolderDetails; files add their length directly.
    for(i in categories.adapter.getSelectedFiles()) {
        // Folders are measured by the activity; files only add their own size.
        if(i.isDirectory)
        {
            categories.folderCount++
            val dir = File(i.path)
            categories.displayFolderDetails(dir,containsM,sizeM)
        } else {
            categories.fileCount++
            categories.totalSize += File(i.path).length()
        }
    }
}
