package app.listeners

import android.widget.TextView
import com.manager.fileexplorer.filemanager.activities.Categories
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * The activity's counters are only added to here and never reset.
 * (FileDetailsClickListener zeroes them before a run.)
 */
suspend fun CoroutineScope.fetchSelectedCategoryDetails(categories: Categories,containsM: TextView,sizeM: TextView){
    // Folder sizes are measured by displayFolderDetails; files add their length directly.
    for(i in categories.adapter.getSelectedFiles()) {
        // Folders are measured by the activity; files only add their own size.
        if(i.isDirectory)
        {
            categories.selectedFolderCount++
            val dir = File(i.path)
            categories.displayFolderDetails(dir,containsM,sizeM)
        } else {
            categories.selectedFileCount++
            categories.selectedFilesSize += File(i.path).length()
        }
    }
}

// The activity's detail counters, under the names this job adds to.
private var Categories.selectedFolderCount
    get() = folderCount
    set(value) { folderCount = value }
private var Categories.selectedFileCount
    get() = fileCount
    set(value) { fileCount = value }
private var Categories.selectedFilesSize
    get() = totalSize
    set(value) { totalSize = value }
