/*
 * Handles the folder toolbar menu by building one of two dialogs. The sort dialog keeps its choice
 * in two Ref holders, which the radio-group listeners write and SortSettingsSaveListener reads
 * when OK is tapped. The new-folder dialog passes the name field and the dialog to
 * CreateFolderClickListener. Both dialogs use a transparent window so the layout's own background
 * shows.
 */
package handlers

import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.listeners.CreateFolderClickListener
import app.listeners.InternalStorageSortListener
import app.listeners.SortOrderChangeListener
import app.listeners.SortSettingsSaveListener
import com.manager.fileexplorer.filemanager.R
import com.manager.fileexplorer.filemanager.activities.InternalStorage
import kotlin.jvm.internal.Ref

/** Folder toolbar menu: sort dialog and new folder dialog. kind 3 is the folder screen. */
class ToolbarMenuListener(private val kind: Int, private val storage: InternalStorage) : Toolbar.OnMenuItemClickListener {

    /**
     * Returns false for any other item so the toolbar can pass it on.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.sort -> showSortDialog()
            R.id.new_folder -> showCreateFolderDialog()
            else -> return false
        }
        return true
    }

    private fun showSortDialog() {
        val view = storage.layoutInflater.inflate(R.layout.alert_dialog_sorting, null)
        val sortGroup = view.findViewById<RadioGroup>(R.id.rg_SortBy)
        val orderGroup = view.findViewById<RadioGroup>(R.id.rg_OrderBy)
        // Mutable holders start from the folder's saved choice, so tapping OK without changes
        // saves the same values.
        val setSortBy = Ref.ObjectRef<String>().apply { element = storage.sortBy }
        val setOrderBy = Ref.ObjectRef<String>().apply { element = storage.orderBy }
        val dialog = AlertDialog.Builder(storage).setView(view).create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The listeners are attached before the check() calls below, so the initial checks also
        // run through them.
        sortGroup.setOnCheckedChangeListener(InternalStorageSortListener(setSortBy,
            view.findViewById(R.id.rb_name), storage, view.findViewById(R.id.rb_size), view.findViewById(R.id.rb_date)))
        orderGroup.setOnCheckedChangeListener(SortOrderChangeListener(setOrderBy,
            view.findViewById(R.id.rb_ascending), storage, view.findViewById(R.id.rb_descending)))
        // The saved choice of this folder is checked first.
        sortGroup.check(when (storage.sortBy) { "date" -> R.id.rb_date; "size" -> R.id.rb_size; else -> R.id.rb_name })
        // Any value other than "descending" checks ascending.
        orderGroup.check(if (storage.orderBy == "descending") R.id.rb_descending else R.id.rb_ascending)
        view.findViewById<Button>(R.id.btn_ok).setOnClickListener(SortSettingsSaveListener(storage, setSortBy, setOrderBy, dialog))
        // Cancel only dismisses the dialog; it does not call the save listener.
        view.findViewById<Button>(R.id.btn_cancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun showCreateFolderDialog() {
        val view = storage.layoutInflater.inflate(R.layout.create_folder_dialogue, null)
        val dialog = AlertDialog.Builder(storage).setView(view).create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        view.findViewById<Button>(R.id.btn_create_folder).setOnClickListener(
            CreateFolderClickListener(view.findViewById<EditText>(R.id.et_folder_name), storage, dialog))
        view.findViewById<Button>(R.id.btn_cancel_create_folder).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
