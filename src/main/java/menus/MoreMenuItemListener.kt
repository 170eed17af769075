/*
 * Handles the popup menu for selected files by acting through the InternalStorage screen. The
 * details item drives the details click listener directly, using the screen's clMore view as the
 * clicked view, and the open-with item opens a file.
 */
package menus

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.listeners.InternalStorageDetailsClickListener
import com.manager.fileexplorer.filemanager.R
import com.manager.fileexplorer.filemanager.activities.InternalStorage
import java.io.File

/** More menu of the folder selection bar (files only): details, open with another app. */
class MoreMenuItemListener(private val storage: InternalStorage) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.more_details -> InternalStorageDetailsClickListener(storage, 0).onClick(storage.binding.clMore)
            // Only the first selected file is opened, so a selection is required; with an empty
            // selection there is no index 0.
            R.id.more_open_with -> storage.openFile(File(storage.adapter.getSelectedFiles()[0].path))
            else -> return false
        }
        return true
    }
}
