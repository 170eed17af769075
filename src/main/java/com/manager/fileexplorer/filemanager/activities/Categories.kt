/*
 * Holds one category listing whose rows come from database.results. The observer copies each
 * result into newArrayList, and applyFilter copies the rows whose names contain the search text
 * into tempArrayList, which the adapter shows. openRoot and openFolder differ in the loader they
 * call and in how they set searchText, which back handling and the toolbar arrow read to know
 * whether a folder is open. Copy, cut, rename and the other actions go to listener objects built
 * with this activity. The details count and the delete queue are suspend functions that do file
 * work in their caller's context and switch to the main thread only to update views.
 */
package com.manager.fileexplorer.filemanager.activities

import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.FilesAdapter
import app.callbacks.OnFileSelectedListener
import app.database.FileViewModel
import app.databinding.CategoriesBinding
import app.listeners.ActionClickListener
import app.listeners.CancelActionClickListener
import app.listeners.ApplySortClickListener
import app.listeners.BaseClass
import app.listeners.CategoriesSortListener
import app.listeners.CopyActionListener
import app.listeners.CutActionListener
import app.listeners.DeleteFinishedRunnable
import app.listeners.DialogActionClickListener
import app.listeners.DeleteOrCloseClickListener
import app.listeners.DismissDialogClickListener
import app.listeners.FavoriteOrShareClickListener
import app.listeners.FileDetailsClickListener
import app.listeners.MultiActionClickListener
import app.listeners.OptionsMenuClickListener
import app.listeners.PasteClickListener
import app.listeners.ProgressDialogClickListener
import app.listeners.SortOrderCheckedListener
import app.state.SelectionState
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.manager.fileexplorer.filemanager.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import model.FileItem
import java.io.File
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * Category browser started from the Home cards with extra "type" (photo, video, audio, document,
 * apk). The root lists the folders holding files of that type; opening one lists its files of that
 * type in the same screen, and back returns to the folders.
 */
class Categories : BaseClass(), OnFileSelectedListener {

    lateinit var binding: CategoriesBinding
    /**
     * Lazy without locking, so it must first be read on the main thread, and only after onCreate
     * sets type, which it passes to FilesAdapter.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        FilesAdapter(this, "categories", type, this)
    }
    val sortPreferences by lazy(LazyThreadSafetyMode.NONE) {
        getSharedPreferences("sorting", MODE_PRIVATE)
    }
    /** A change made in the viewer (delete, rename) shows when it returns. */
    val viewerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { reloadFiles() }

    /** The full listing of the open list; tempArrayList is what the name filter lets through. */
    @JvmField val newArrayList = ArrayList<FileItem>()
    @JvmField val tempArrayList = ArrayList<FileItem>()
    /**
     * Lowercased search text; an empty value matches every name, since any string contains the
     * empty string.
     */
    private var filterText = ""

    /** The path of the open folder, empty at the category root. */
    val openedFolderPath get() = searchQuery
    /** Position of the open folder in the root list. */
    @JvmField var position = 0

    /** Details counters; reset before each count. */
    @JvmField var fileCount = 0
    @JvmField var folderCount = 0
    @JvmField var totalSize = 0L
    @JvmField var sizeJob: Job? = null

    /** Delete bookkeeping: files deleted in this run, the queue and the progress dialog. */
    @JvmField var deletedCount = 0
    @JvmField var totalFileCounter = 0
    /**
     * deleteFile refreshes processedCount and selectedCount before each progress update.
     */
    @JvmField var processedCount = 0
    @JvmField var selectedCount = 0
    @JvmField val filesToDelete = ArrayList<File>()
    /**
     * The same list object as filesToDelete, not a copy: changes made through either name show in
     * both.
     */
    @JvmField val mediaPaths = filesToDelete
    /**
     * Only a File object is created on first use; no directory is made on disk here.
     */
    @JvmField val categoryTempFolder: Lazy<File> = lazy { File(cacheDir, "categories") }
    @JvmField var deleteJob: Job? = null
    @JvmField var progressDialog: AlertDialog? = null
    lateinit var tvCounter: TextView

    /**
     * Companion fields are static, so they outlive the activity and are shared with every instance
     * and with any class that reads them.
     */
    companion object {
        /** Images and videos of the open list, for the viewer. */
        @JvmField
        var photoVideoList = ArrayList<FileItem>()
        /** Path of the open folder, empty at the category root. */
        @JvmField
        var searchText = ""
        @JvmField
        var isSearchActive = false
        @JvmField
        var selectionActive = false
        @JvmField
        var INITIAL_FLAG = false
        @JvmField
        var isRefreshing = false
        @JvmField
        var isActive = false
    }

    /**
     * Java callers get the lazy adapter and the inherited type through these.
     */
    fun getFilesAdapter() = adapter

    fun getCategoryType() = type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CategoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The "type" extra is required; starting without it throws.
        type = intent.getStringExtra("type")!!
        activityName = "categories"
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Every new result replaces the full listing and reapplies the current filter, so the
        // search text survives reloads and sort changes.
        database.results.observe(this, Observer { files ->
            newArrayList.clear()
            newArrayList.addAll(files)
            applyFilter()
        })
        openRoot()

        binding.toolbar.setNavigationOnClickListener(PasteClickListener(this, 0))
        binding.toolbarSelected.setNavigationOnClickListener(ActionClickListener(this, 0))
        val searchView = binding.toolbar.menu.findItem(R.id.search_categories).actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting does nothing extra, because filtering already ran on each keystroke.
            override fun onQueryTextSubmit(query: String?) = true

            override fun onQueryTextChange(newText: String?): Boolean {
                // Both sides of the match are lowercased with Locale.ROOT, so matching ignores
                // case the same way under every device locale.
                filterText = (newText ?: "").lowercase(Locale.ROOT)
                // While this is true, back first collapses the search.
                isSearchActive = filterText.isNotEmpty()
                applyFilter()
                return true
            }
        })
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.refresh -> reloadFiles()
                R.id.sort -> showSortDialog()
            }
            // Every item counts as handled, even ids not matched above.
            true
        }
        binding.clCopy.setOnClickListener(CopyActionListener(this, 0))
        binding.clCut.setOnClickListener(CutActionListener(this, 0))
        binding.clRename.setOnClickListener(DialogActionClickListener(0, this))
        binding.clFavorite.setOnClickListener(FavoriteOrShareClickListener(this, 0))
        binding.clDetail.setOnClickListener(FileDetailsClickListener(this, 0))
        binding.clDelete.setOnClickListener { showDeleteDialog() }
        binding.clMore.setOnClickListener(OptionsMenuClickListener(0, this))
        binding.cancelCopy.setOnClickListener(CancelActionClickListener(1, this))
        binding.pasteButton.setOnClickListener(MultiActionClickListener(this, 0))
    }

    /** Lists the folders that hold files of the category, in the saved order of the root. */
    private fun openRoot() {
        openPath("")
        // An empty searchText is what back and the toolbar arrow read as being at the root.
        searchText = ""
        // Any type not listed, including document, gets the document title.
        binding.toolbar.title = getString(
            when (type) {
                "photo" -> R.string.categories_photo
                "video" -> R.string.categories_video
                "audio" -> R.string.categories_audio
                "apk" -> R.string.categories_apk
                else -> R.string.categories_document
            }
        )
        // Keys are prefixed with searchQuery, so the root and each folder keep separate orders,
        // defaulting to name and ascending.
        sortBy = sortPreferences.getString("${searchQuery}sortBy", "name")!!
        orderBy = sortPreferences.getString("${searchQuery}orderBy", "ascending")!!
        updatePasteBar()
        // The root loader takes the sortBy and orderBy words as they are, while the folder query
        // maps them to columns.
        FileViewModel.loadMediaFiles(database, type, sortBy, orderBy)
    }

    /** Lists the files of the category in one folder, in that folder's saved order. */
    private fun openFolder(item: FileItem, index: Int) {
        // Above API 29, a path outside the external storage root keeps its full prefix, since
        // removePrefix changes nothing when the prefix is absent, and it only gains a trailing
        // slash.
        position = index
        // Above API 29 the loader matches MediaStore's relative path, e.g. "DCIM/Camera/".
        openPath(
            if (Build.VERSION.SDK_INT > 29) item.path.removePrefix("${Environment.getExternalStorageDirectory()}/") + "/"
            else item.path
        )
        // Inside a folder searchText becomes non-empty, which is what sends back to openRoot.
        searchText = searchQuery
        binding.toolbar.title = item.name
        sortBy = sortPreferences.getString("${searchQuery}sortBy", "name")!!
        orderBy = sortPreferences.getString("${searchQuery}orderBy", "ascending")!!
        updatePasteBar()
        // Unknown sort words fall back to DISPLAY_NAME, and any order other than descending sorts
        // ASC.
        FileViewModel.searchFiles(
            database, searchQuery,
            when (sortBy) {
                "date" -> MediaStore.MediaColumns.DATE_MODIFIED
                "size" -> MediaStore.MediaColumns.SIZE
                else -> MediaStore.MediaColumns.DISPLAY_NAME
            },
            if (orderBy == "descending") "DESC" else "ASC", type
        )
    }

    /** Paste is possible only inside a folder, and only for files of this category. */
    private fun updatePasteBar() {
        binding.bottomBar.visibility = if (SelectionState.isCopying) View.VISIBLE else View.GONE
        // Example: a copy started in photo shows the bar in a video folder, but the paste button
        // stays disabled; at the root it is always disabled.
        binding.pasteButton.isEnabled = searchQuery.isNotEmpty() && SelectionState.source == type
    }

    /** Reloads the open list. */
    fun reloadFiles() {
        // The viewer's result callback also lands here.
        refreshCategories()
    }

    /** Shows the rows of the full listing whose name contains the search text. */
    fun applyFilter() {
        tempArrayList.clear()
        // filterTo keeps the listing's order, and the adapter receives the same tempArrayList
        // object every time.
        newArrayList.filterTo(tempArrayList) { it.name.lowercase(Locale.ROOT).contains(filterText) }
        adapter.updateFiles(tempArrayList)
    }

    private fun showSortDialog() {
        val view = layoutInflater.inflate(R.layout.alert_dialog_sorting, null)
        val sortGroup = view.findViewById<RadioGroup>(R.id.rg_SortBy)
        val orderGroup = view.findViewById<RadioGroup>(R.id.rg_OrderBy)
        // Boxes holding copies of the current choice, handed to the radio listeners and to the OK
        // listener.
        val setSortBy = Ref.ObjectRef<String>().apply { element = sortBy }
        val setOrderBy = Ref.ObjectRef<String>().apply { element = orderBy }
        val dialog = AlertDialog.Builder(this).setView(view).create()
        sortGroup.setOnCheckedChangeListener(CategoriesSortListener(setSortBy,
            view.findViewById(R.id.rb_name), this, view.findViewById(R.id.rb_size), view.findViewById(R.id.rb_date)))
        orderGroup.setOnCheckedChangeListener(SortOrderCheckedListener(setOrderBy,
            view.findViewById(R.id.rb_ascending), this, view.findViewById(R.id.rb_descending)))
        // The saved choice of this list is checked first.
        sortGroup.check(when (sortBy) { "date" -> R.id.rb_date; "size" -> R.id.rb_size; else -> R.id.rb_name })
        orderGroup.check(if (orderBy == "descending") R.id.rb_descending else R.id.rb_ascending)
        view.findViewById<Button>(R.id.btn_ok).setOnClickListener(ApplySortClickListener(this, setSortBy, setOrderBy, dialog))
        view.findViewById<Button>(R.id.btn_cancel).setOnClickListener(DismissDialogClickListener(dialog, 1))
        dialog.show()
    }

    /** Delete asks first; it runs at once, or with a progress dialog that can be cancelled. */
    private fun showDeleteDialog() {
        val view = layoutInflater.inflate(R.layout.categories_delete_dialogue, null)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        view.findViewById<Button>(R.id.btn_delete_categories).setOnClickListener(DeleteOrCloseClickListener(this, dialog))
        view.findViewById<Button>(R.id.btn_delete_progress_categories).setOnClickListener(ProgressDialogClickListener(this, dialog))
        view.findViewById<Button>(R.id.btn_cancel_delete_categories).setOnClickListener(CancelActionClickListener(0, dialog))
        dialog.show()
    }

    /**
     * Counts the folders, files and bytes below [file] into folderCount, fileCount and totalSize,
     * showing running totals. Stops at the next folder once the calling job is cancelled.
     */
    suspend fun showNoOfFilesAndFolders(file: File, fileTV: TextView, folderTV: TextView) {
        // Cancellation is checked on entering each folder; the withContext switches below also
        // throw CancellationException once the job is cancelled.
        if (!coroutineContext.isActive) return
        // listFiles is null for an unreadable folder or a plain file, which then adds nothing.
        val listFiles = file.listFiles() ?: return
        for (subfile in listFiles) {
            if (subfile.isDirectory) {
                // A folder counts before its contents. Example: a folder holding a 50-byte file
                // and a subfolder with two 100-byte files adds 1 folder, 3 files and 250 bytes.
                folderCount++
                showNoOfFilesAndFolders(subfile, fileTV, folderTV)
            } else {
                fileCount++
                totalSize += subfile.length()
            }
            // Views refresh after every entry, and the counting is suspended until the main thread
            // has run the update.
            withContext(Dispatchers.Main) {
                ShowNoOfFilesAndFoldersCounts(fileTV, folderTV, this@Categories).run()
            }
        }
    }

    /** Adds one folder and its contents to the totals and shows them. */
    suspend fun displayFolderDetails(file: File, containsView: TextView, sizeView: TextView) {
        showNoOfFilesAndFolders(file, containsView, sizeView)
        // Runs only after the whole tree has been counted; in a cancelled job withContext throws
        // before the totals show.
        withContext(Dispatchers.Main) {
            ShowNoOfFilesAndFoldersTotals(containsView, sizeView, this@Categories).run()
        }
    }

    /**
     * Deletes [file], then the next queued file of filesToDelete, updating the progress dialog.
     * A cancelled deleteJob stops before the next file.
     */
    suspend fun deleteFile(file: File, counterView: TextView, indicator: LinearProgressIndicator) {
        val job = coroutineContext[Job]
        // With no Job in the context, deletion always proceeds.
        if (job != null && !job.isActive) return
        // The success of the delete is not read, so the file counts as processed either way.
        if (file.isDirectory) file.deleteRecursively() else file.delete()
        // Removes the path from the app's database and asks the media scanner to rescan it, so
        // MediaStore can update its entry.
        database.deleteFile(file.path)
        MediaScannerConnection.scanFile(this, arrayOf(file.path), null, null)
        // deletedCount doubles as the queue index. With three queued files the first call must get
        // filesToDelete[0] at count 0; the count then becomes 1 and the recursion takes
        // filesToDelete[1].
        deletedCount++
        processedCount = deletedCount
        selectedCount = filesToDelete.size
        withContext(Dispatchers.Main) {
            MoveToRecycleBinProgress(counterView, this@Categories, indicator).run()
        }
        if (deletedCount < filesToDelete.size) {
            deleteFile(filesToDelete[deletedCount], counterView, indicator)
            return
        }
        // Reached once, after the last queued file; a cancelled run returns at the check above and
        // never shows this.
        withContext(Dispatchers.Main) {
            DeleteFinishedRunnable(this@Categories).run()
        }
    }

    override fun onFileSelected(item: FileItem, index: Int) {
        when {
            item.isDirectory -> openFolder(item, index)
            // The viewer pages through the images and videos of the shown list.
            item.fileType == 3 || item.fileType == 1 -> {
                // The list is rebuilt from the filtered rows, so viewer positions match what is on
                // screen; item is itself in that list, so indexOf finds a position.
                photoVideoList = ArrayList(tempArrayList.filter { it.fileType == 3 || it.fileType == 1 })
                val intent = Intent(this, ImageViewActivity::class.java)
                intent.putExtra("currentPosition", photoVideoList.indexOf(item))
                intent.putExtra("from", "categories")
                viewerLauncher.launch(intent)
            }
            // Checked before the audio case and case-sensitive, so a name ending in .PDF falls
            // through to the type checks.
            item.path.endsWith(".pdf") -> startActivity(Intent(this, PdfViewActivity::class.java).putExtra("path", item.path))
            item.fileType == 2 -> showAudioPlayer(File(item.path))
            else -> openFile(File(item.path))
        }
    }

    override fun onSelectionStarted(item: FileItem) {
        binding.toolbar.visibility = View.GONE
        binding.toolbarSelected.visibility = View.VISIBLE
        binding.bottomNavigation.visibility = View.VISIBLE
    }

    override fun onSelectionChanged() {
        val count = adapter.countSelected()
        // Example: 3 of 10 shown rows selected reads 3 / 10.
        binding.tvItemsSelected.text = "$count / ${tempArrayList.size}"
        // Zero selected leaves selection mode, one refreshes the favourite icon from the database,
        // and more than one leaves the icon as it was.
        if (count < 1) {
            clearSelection()
        } else if (count == 1) {
            val imageRes = if (database.getFile(adapter.getSelectedFiles()[0].path)?.isFavorite == true) R.drawable.ic_favorite else R.drawable.ic_favorite_blank
            binding.favoriteIcon.setImageResource(imageRes)
        }
    }

    private fun clearSelection() {
        // Items are deselected before the adapter leaves selection mode, and the full redraw then
        // updates every row.
        for (fileItem in adapter.getSelectedFiles()) fileItem.isSelected = false
        adapter.selectionMode = false
        adapter.selectionStarted = false
        adapter.notifyDataSetChanged()
        binding.bottomNavigation.visibility = View.GONE
        binding.toolbarSelected.visibility = View.GONE
        binding.toolbar.visibility = View.VISIBLE
    }

    /** Toolbar arrow: from a folder back to the category's folders, from there out. */
    fun onNavigationClick() {
        if (searchText.isNotEmpty()) openRoot() else finish()
    }

    /** Back closes the search, then the selection, then the folder, then the screen. */
    override fun onBackPressed() {
        when {
            isSearchActive -> binding.toolbar.menu.findItem(R.id.search_categories).collapseActionView()
            adapter.selectionStarted -> clearSelection()
            searchText.isNotEmpty() -> openRoot()
            else -> super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // The clipboard is shared, so a copy started on another screen shows its paste bar here.
        updatePasteBar()
    }
}
