/*
 * Handles the selection toolbar of the InternalStorage screen. Select-all flips every row's flag
 * in the screen's adapter. Delete builds a confirmation dialog whose two buttons each receive the
 * dialog and the screen through their own listeners. Returning true marks the item as handled, and
 * unknown ids fall through with false.
 */
package menus

import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.listeners.DeletePermanentlyClickListener
import app.listeners.DeleteFilesClickListener
import com.manager.fileexplorer.filemanager.R
import com.manager.fileexplorer.filemanager.activities.InternalStorage

/** Selection toolbar menu: select all / none, and delete (to the recycle bin or permanently). */
class SelectionMenuListener(private val storage: InternalStorage) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.select_all -> {
                // Everything selected turns into nothing selected; otherwise every row is selected.
                val select = !storage.adapter.areAllSelected()
                // For example, with 3 of 5 rows selected, areAllSelected is false, so all 5 rows
                // become selected; a second tap clears all 5.
                for (fileItem in storage.adapter.files) fileItem.isSelected = select
                // Every row is redrawn because any flag may have changed, and only then is the
                // screen told that the selection is new.
                storage.adapter.notifyDataSetChanged()
                storage.onSelectionChanged()
            }
            R.id.delete -> {
                val view = storage.layoutInflater.inflate(R.layout.deleteconfirmationdialogue, null)
                val dialog = AlertDialog.Builder(storage).setView(view).create()
                // The transparent window background means only the inflated layout's own drawing
                // shows, without the default dialog frame.
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                view.findViewById<Button>(R.id.btn_recyclebin).setOnClickListener(DeleteFilesClickListener(dialog, storage))
                view.findViewById<Button>(R.id.btn_delete_permanently).setOnClickListener(DeletePermanentlyClickListener(dialog, storage))
                dialog.show()
            }
            else -> return false
        }
        return true
    }
}
