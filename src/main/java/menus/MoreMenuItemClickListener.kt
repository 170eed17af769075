/*
 * Handles the More popup of the Categories selection bar. Details is delegated to a
 * FileDetailsClickListener, and open-with passes the first selected file to categories.openFile.
 */
package menus

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.listeners.FileDetailsClickListener
import com.manager.fileexplorer.filemanager.R
import com.manager.fileexplorer.filemanager.activities.Categories
import java.io.File

/** More menu of the category selection bar: details, open with another app. */
class MoreMenuItemClickListener(private val categories: Categories) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // Calls the details listener as a tap on clMore would, so both paths show the same
            // result.
            R.id.more_details -> FileDetailsClickListener(categories, 0).onClick(categories.binding.clMore)
            // Needs at least one selected file; with several selected, only the first one opens.
            R.id.more_open_with -> categories.openFile(File(categories.adapter.getSelectedFiles()[0].path))
            else -> return false
        }
        return true
    }
}
