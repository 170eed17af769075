/*
 * Receives each folder listing for the InternalStorage screen and copies it into the screen's two
 * lists. The adapter shows tempArrayList, and the empty animation's visibility follows the listing
 * size.
 */
package handlers

import android.view.View
import androidx.lifecycle.Observer
import com.manager.fileexplorer.filemanager.activities.InternalStorage
import model.FileItem

/**
 * Shows each folder listing of database.results: keeps the full list for the name filter, shows it
 * and plays the empty-folder animation when the folder has no visible entry. kind 3 is the folder
 * screen, the only kind used.
 */
class FolderListingObserver(private val kind: Int, private val storage: InternalStorage) : Observer<ArrayList<FileItem>> {

    override fun onChanged(value: ArrayList<FileItem>) {
        // Both lists are cleared and refilled instead of replaced, so the screen's list objects
        // stay the same instances and only their contents change.
        storage.newArrayList.clear()
        storage.newArrayList.addAll(value)
        storage.tempArrayList.clear()
        storage.tempArrayList.addAll(value)
        // The adapter gets tempArrayList, the copy a filter can shrink while newArrayList keeps
        // every entry.
        storage.adapter.updateFiles(storage.tempArrayList)
        storage.binding.animation.visibility = if (value.isEmpty()) View.VISIBLE else View.GONE
    }
}
