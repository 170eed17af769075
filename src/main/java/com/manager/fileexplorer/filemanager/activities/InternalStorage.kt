/*
 * An activity that lists one storage folder, filters it by name, and lets the user select items to
 * open, delete for good or move to a recycle bin. The listing comes from database.loadFolder, and
 * its results reach the screen through the observer registered in onCreate. newArrayList holds the
 * full listing and tempArrayList holds what the adapter shows. Deletes and bin moves run as chains
 * of suspend calls. Each call handles one item, updates the database, list and progress on the
 * main thread, then calls the next. A FileObserver marks the folder as changed, and onResume
 * reloads the list and passes a result back to the parent screen.
 */
package com.manager.fileexplorer.filemanager.activities

import android.content.Intent
import android.graphics.Color
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.FileObserver
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.manager.fileexplorer.filemanager.R
import com.manager.fileexplorer.filemanager.utils.App
import app.adapters.FilesAdapter
import billing.AdsPrefs
import app.callbacks.OnFileSelectedListener
import databinding.InternalStorageBinding
import handlers.FolderListingObserver
import handlers.FolderUpdatedCallback
import handlers.ToolbarMenuListener
import analytics.AppLogger
import menus.SelectionMenuListener
import model.FileItem
import model.RecycleBinDirItem
import results.ResultCallback
import app.state.SelectionState
import app.listeners.CancelOrRestoreClickListener
import app.listeners.BaseClass
import app.listeners.ClickActionListener
import app.listeners.CopyActionClickListener
import app.listeners.DeleteCompletionRunnable
import app.listeners.FavoriteToggleClickListener
import app.listeners.InternalStorageDetailsClickListener
import app.listeners.NavActionClickListener
import app.listeners.OptionClickListener
import app.listeners.OverflowMenuClickListener
import app.listeners.PasteOrDeleteClickListener
import app.listeners.ScanCompletionListener
import app.listeners.ScrollToRightEndRunnable
import app.listeners.ShortcutClickListener
import app.listeners.StorageProgressRunnable
import java.io.File
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.withContext

/**
 * Acts as the adapter's listener, so item taps and selection changes come back through
 * onFileSelected, onSelectionStarted and onSelectionChanged. Many listener classes get this
 * activity and work on its public fields, so those fields are shared state.
 */
class InternalStorage : BaseClass(), OnFileSelectedListener {

    lateinit var binding: InternalStorageBinding
    /**
     * Only moves, creations and deletions are reported, including the watched folder itself being
     * deleted or moved. Content edits (MODIFY) are not in the mask, so editing a file does not
     * mark the folder as changed.
     */
    val observerMask = FileObserver.MOVED_FROM or FileObserver.MOVED_TO or FileObserver.CREATE or
            FileObserver.DELETE or FileObserver.DELETE_SELF or FileObserver.MOVE_SELF
    /**
     * Receives the result of the image viewer that onFileSelected opens for items of fileType 1 or
     * 3.
     */
    val fileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback())
    /**
     * Used in onFileSelected to open a subfolder in a new instance of this activity, so a change
     * made there can be reported back here.
     */
    val imageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FolderUpdatedCallback(this))
    /**
     * Sort keys in this file are prefixed with the folder path, so each folder keeps its own
     * order. The lazy values use mode NONE, which has no locking, so they must only be touched
     * from one thread.
     */
    val sortPreferences by lazy(LazyThreadSafetyMode.NONE) {
        getSharedPreferences("sorting", MODE_PRIVATE)
    }
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        FilesAdapter(this, "internal", "internal", this)
    }
    /**
     * Files moved to the bin are placed under this app-specific folder, at the same path they had
     * before.
     */
    val recycleBinDir by lazy(LazyThreadSafetyMode.NONE) {
        getExternalFilesDir("RecycleBin")
    }
    /**
     * Folders moved to the bin go into this folder at the storage root, and a .nomedia marker
     * inside it keeps media scanners out.
     */
    val noMediaDir by lazy(LazyThreadSafetyMode.NONE) {
        File(Environment.getExternalStorageDirectory(), ".RecycleBin")
    }
    val adsHelperLazy by lazy(LazyThreadSafetyMode.NONE) {
        AdsPrefs(this)
    }
    val logger by lazy(LazyThreadSafetyMode.NONE) {
        AppLogger(this)
    }


    lateinit var counter: TextView
    /**
     * Set by FolderObserver on any watched event, then read and cleared in onResume.
     */
    var folderChanged = false
    lateinit var headerTextView: TextView
    lateinit var pi: LinearProgressIndicator
    /**
     * Index in delFiles of the next item to move, and also the number of items moved so far in the
     * current run.
     */
    @JvmField
    var delCounter = 0
    /**
     * Items queued for moveToRecycleBin. Failed items are removed from this list, so delCounter
     * keeps pointing at the next one still waiting.
     */
    @JvmField
    val delFiles = ArrayList<FileItem>()
    /**
     * Progress dialog that is dismissed when a delete or move run ends.
     */
    @JvmField
    var dialog: AlertDialog? = null

    @JvmField
    var deleteJob: Job? = null
    @JvmField
    var recycleBinJob: Job? = null
    lateinit var jobCalculateFiles: Job
    /** The number of items a delete or move to the recycle bin works on. */
    @JvmField var totalFiles = 0
    /** Kept so that the watcher is not garbage-collected while the folder is open. */
    lateinit var folderObserver: FolderObserver
    /**
     * fileCount, folderCount and totalSize only grow inside showNoOfFilesAndFolders, so they must
     * be set back to zero before a new count.
     */
    @JvmField
    var fileCount = 0
    /**
     * Number of items deleted for good in the current run. Failed items are not counted.
     */
    @JvmField
    var itemscounter = 0
    @JvmField
    var folderCount = 0
    @JvmField
    var totalSize = 0L
    /**
     * Index this folder had in the parent's list. It comes from the launch intent and is sent back
     * with the folderUpdated result.
     */
    @JvmField
    var position = 0
    lateinit var pathType: String
    /**
     * newArrayList is the complete listing, and tempArrayList is the filtered list the adapter
     * shows. Search always filters from newArrayList into tempArrayList.
     */
    lateinit var newArrayList: ArrayList<FileItem>
    lateinit var tempArrayList: ArrayList<FileItem>

    companion object {
        // Lives in the companion object, so every open instance of this activity shares it.
        @JvmField
        var isSearchActive = false
        // A shared list filled just before the image viewer starts. The viewer gets only a
        // position in its intent, together with "from" = "internal".
        @JvmField
        var selectedFiles: ArrayList<FileItem> = ArrayList()
    }

    /**
     * A Function Which Show No Of Files And Folders In Selected Folder
     */
    suspend fun showNoOfFilesAndFolders(file: File, fileTV: TextView, folderTV: TextView){
        // Walks the tree depth first and adds to the shared counters, checking for cancellation on
        // each call. Example: a folder holding a.txt (10 bytes) and sub/b.txt (5 bytes) ends with
        // 2 files, 1 folder and 15 bytes. Entries come in listFiles order, which is not sorted.
        if (!coroutineContext.isActive){
            return
        }
        // listFiles gives null for a non-folder or on an I/O error. The walk then returns without
        // updating the labels.
        val listFiles = file.listFiles() ?: return
        // An empty folder still refreshes the labels, so an empty top folder shows its zeros.
        if(listFiles.isEmpty()){
            withContext(Dispatchers.Main) {
                fileTV.text = fileCount.toString()
                folderTV.text = folderCount.toString()
                // Callers pass the Contains and Size labels, which get "N Folders, M files " and
                // the formatted total size.
                UpdateCountLabels(fileTV, folderTV, this@InternalStorage).run()
            }
            return
        }
        for (subfile in listFiles) {
            if (subfile.isDirectory){
                // The subfolder is counted in full before this entry's own label update, and the
                // recursion goes as deep as the folders are nested.
                folderCount++
                showNoOfFilesAndFolders(subfile, fileTV, folderTV)
            } else{
                fileCount++
                totalSize += subfile.length()
            }
            // Switches to the main thread once per entry, so a large tree makes many switches.
            withContext(Dispatchers.Main) {
                fileTV.text = fileCount.toString()
                folderTV.text = folderCount.toString()
                // Callers pass the Contains and Size labels, which get "N Folders, M files " and
                // the formatted total size.
                UpdateCountLabels(fileTV, folderTV, this@InternalStorage).run()
            }
        }
    }


    /**
     * Empties the shown list at once. The new listing then arrives through the database.results
     * observer registered in onCreate.
     */
    fun updateFileList() {
        tempArrayList.clear()
        adapter.updateFiles(tempArrayList)
        database.loadFolder(searchQuery, sortBy, orderBy)
    }

    /**
     * Clears the flags on the selected items before notifying, so every row redraws without a
     * mark.
     */
    private fun clearSelectionState() {
        adapter.selectionMode = false
        adapter.selectionStarted = false
        for (fileItem in adapter.getSelectedFiles()) {
            fileItem.isSelected = false
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The header shows selected over shown, e.g. "2 / 10". No selection leaves selection mode. One
     * folder offers details. One file offers favorite and more. Several items offer details if any
     * is a folder, and more otherwise.
     */
    override fun onSelectionChanged() {
        binding.tvItemsSelected.text = "${adapter.countSelected()} / ${tempArrayList.size}"

        when {
            adapter.countSelected() < 1 -> {
                binding.bottomNavigation.visibility = View.GONE
                binding.toolbarSelected.visibility = View.GONE
                binding.toolbarInternal.visibility = View.VISIBLE
                clearSelectionState()
                return
            }
            adapter.countSelected() == 1 -> {
                if (adapter.getSelectedFiles()[0].isDirectory) {
                    binding.clFavorite.visibility = View.GONE
                    binding.clDetail.visibility = View.VISIBLE
                    binding.clMore.visibility = View.GONE
                } else {
                    binding.clFavorite.visibility = View.VISIBLE
                    binding.clMore.visibility = View.VISIBLE
                    binding.clDetail.visibility = View.GONE
                    // Favorite state comes from the database by path. A missing entity is treated
                    // as not a favorite.
                    val entity = database.getFile(adapter.getSelectedFiles()[0].path)
                    val imageRes = if (entity?.isFavorite == true) R.drawable.ic_favorite else R.drawable.ic_favorite_blank
                    binding.ivFavorite.setImageResource(imageRes)
                }
                binding.bottomNavigation.visibility = View.VISIBLE
            }
            else -> {
                var containsFolder = false
                for (fileItem in adapter.getSelectedFiles()) {
                    if (fileItem.isDirectory) containsFolder = true
                }
                if (containsFolder) {
                    binding.clMore.visibility = View.GONE
                    binding.clDetail.visibility = View.VISIBLE
                } else {
                    binding.clMore.visibility = View.VISIBLE
                    binding.clDetail.visibility = View.GONE
                }
                binding.clFavorite.visibility = View.GONE
                binding.bottomNavigation.visibility = View.VISIBLE
            }
        }
        // Reached only with one or more items selected, because the empty case returned early.
        binding.toolbarSelected.visibility = View.VISIBLE
    }

    /**
     * Override Function To Handle Back Press Event
     */
    override fun onBackPressed() {
        // Handled in order: search first, then selection, and only then the default back action.
        if (isSearchActive){
            binding.searchviewInternal.onActionViewCollapsed()
            binding.searchviewInternal.clearFocus()
        }
        else if (adapter.selectionStarted) {
            binding.bottomNavigation.visibility = View.GONE
            binding.toolbarSelected.visibility = View.GONE
            binding.toolbarInternal.visibility = View.VISIBLE
            clearSelectionState()
        }
        else {
            // Closes the screen, and any result set by FolderObserver or onResume goes back to the
            // parent.
            super.onBackPressed()
        }
    }


    /**
     * Override Function To Create Main View of Internal Storage
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, and the binding is then built by hand from the views looked up
        // below.
        val view = layoutInflater.inflate(R.layout.activity_internal_storage, null, false)

        // Looks up a view the layout has to contain and fails with its resource name when it is missing
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val animation = requireView<LottieAnimationView>(R.id.animation)
        val bottomNavigation = requireView<ConstraintLayout>(R.id.bottom_navigation_internal)
        val cancelCopy = requireView<ConstraintLayout>(R.id.cancel_copy_internal)
        val clCopy = requireView<ConstraintLayout>(R.id.cl_copy)
        val clCopyInternal = requireView<ConstraintLayout>(R.id.cl_copy_internal)
        val clCut = requireView<ConstraintLayout>(R.id.cl_cut)
        val clDetail = requireView<ConstraintLayout>(R.id.cl_detail)
        val clFavorite = requireView<ConstraintLayout>(R.id.cl_favorite)
        val clMore = requireView<ConstraintLayout>(R.id.cl_more)
        // The result is not kept; the call only checks that the layout contains this view.
        requireView<ConstraintLayout>(R.id.cl_path)
        val clRename = requireView<ConstraintLayout>(R.id.cl_Rename)
        val frameInternalBanner = requireView<FrameLayout>(R.id.frame_internal_banner)
        requireView<ImageView>(R.id.iv_cancel_internal)
        requireView<ImageView>(R.id.iv_copy)
        requireView<ImageView>(R.id.iv_cut)
        requireView<ImageView>(R.id.iv_detail)
        val ivFavorite = requireView<ImageView>(R.id.iv_favorite)
        requireView<ImageView>(R.id.iv_more)
        requireView<ImageView>(R.id.iv_paste_internal)
        requireView<ImageView>(R.id.iv_path)
        requireView<ImageView>(R.id.iv_Rename)
        val clPasteCopy = requireView<ConstraintLayout>(R.id.paste_copy_internal)
        val recyclerviewInternalStorage = requireView<RecyclerView>(R.id.recyclerview_internal_storage)
        requireView<RecyclerView>(R.id.recyclerview_search_internal_storage)
        val searchviewInternal = requireView<SearchView>(R.id.searchview_internal)
        val textScroll = requireView<HorizontalScrollView>(R.id.text_scroll)
        val toolbarInternal = requireView<MaterialToolbar>(R.id.toolbar_internal_storage)
        val toolbarSelected = requireView<MaterialToolbar>(R.id.toolbar_selectedfiles_internal)
        requireView<TextView>(R.id.tv_ad_space_main)
        requireView<TextView>(R.id.tv_cancel_internal)
        requireView<TextView>(R.id.tv_detail)
        requireView<TextView>(R.id.tv_favorite)
        val tvItemsSelected = requireView<TextView>(R.id.tv_items_selected_internal)
        requireView<TextView>(R.id.tv_paste_internal)
        val tvPath = requireView<TextView>(R.id.tv_path)
        // The layout root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        binding = InternalStorageBinding(root, animation, bottomNavigation, cancelCopy, clCopy, clCopyInternal,
            clCut, clDetail, clFavorite, clMore, clRename, frameInternalBanner, ivFavorite, clPasteCopy,
            recyclerviewInternalStorage, searchviewInternal, textScroll, toolbarInternal, toolbarSelected,
            tvItemsSelected, tvPath)
        setContentView(root)
        // search_plate is the AppCompat SearchView's inner text area, and it is painted white
        // here.
        val searchLayout = binding.searchviewInternal.findViewById<View>(androidx.appcompat.R.id.search_plate)
        searchLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        logger.logEvent("InternalStorage.Kt", "internal_activity")

        /**
         * Read the launch extras and reset the lists
         */
        position = intent.getIntExtra("position", 0)
        // The "type" extra is required, because !! throws when it is missing.
        pathType = intent.getStringExtra("type")!!
        activityName = "internal"
        newArrayList = arrayListOf()
        tempArrayList = arrayListOf()

        // The shared list is cleared so another screen's viewer list is not carried over.
        selectedFiles.clear()

        /**
         * Use SDK CHECK and open it on screen according to path
         */
        val defaultPath = if (Build.VERSION.SDK_INT > 29) {
            // Above API 29 the path is relative to the storage root: "/" for internal, or
            // "Download/" otherwise. Below that it is an absolute path.
            if (pathType == "internal") "/" else "${Environment.DIRECTORY_DOWNLOADS}/"
        } else {
            (if (pathType == "internal") Environment.getExternalStorageDirectory() else Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS)).absolutePath
        }
        // Opens the default first; a non-empty "path" extra then replaces it.
        openPath(defaultPath)

        /**
         * Open the requested path and restore the saved sort order
         */
        val pathFromIntent = intent.getStringExtra("path")
        if (pathFromIntent != null && pathFromIntent != "") openPath(pathFromIntent)
        // Sort keys use the current searchQuery as a prefix, with "name" and "ascending" as
        // defaults.
        sortBy = sortPreferences.getString("${searchQuery}sortBy", "name")!!
        orderBy = sortPreferences.getString("${searchQuery}orderBy", "ascending")!!

        /**
         * Watch the opened folder for changes and show its path
         */

        val pathForObserver = if (Build.VERSION.SDK_INT > 29) {
            "${Environment.getExternalStorageDirectory()}/$searchQuery"
        } else {
            searchQuery
        }
        // The new observer stores itself in folderObserver through its init block, so it stays
        // reachable and is stopped in onDestroy. FileObserver only watches direct children, not
        // nested folders.
        FolderObserver(pathForObserver).startWatching()

        // Both branches set the same path text. Only the runnable posted after 100 ms differs by
        // API level.
        if (Build.VERSION.SDK_INT >= 29) {
            binding.tvPath.text = searchQuery
            binding.textScroll.postDelayed(DeleteCompletionRunnable(this, 0), 100L)
        } else {
            binding.tvPath.text = searchQuery
            binding.textScroll.postDelayed(ScrollToRightEndRunnable(this), 100L)
        }

        database.loadFolder(searchQuery, sortBy, orderBy)

        binding.recyclerviewInternalStorage.adapter = adapter
        binding.recyclerviewInternalStorage.layoutManager = LinearLayoutManager(this)
        database.results.observe(this, FolderListingObserver(3,this))
        // Each listener gets this activity, so it can read and change the fields above.
        binding.toolbarInternal.setOnMenuItemClickListener(ToolbarMenuListener( 3,this))
        binding.toolbarSelected.setNavigationOnClickListener(ClickActionListener( 0,this))
        binding.toolbarSelected.setOnMenuItemClickListener(SelectionMenuListener(this))
        binding.toolbarInternal.setNavigationOnClickListener(NavActionClickListener( 0,this))
        binding.searchviewInternal.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning true marks the submit as handled. Filtering is done only as the text
                // changes.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {

                tempArrayList.clear()

                // Lowercasing both sides with Locale.ROOT makes matching ignore case in any
                // locale: "Rep" matches "report.pdf" and "MyREPO". A null newText throws here.
                val searchQuery = newText!!.lowercase(Locale.ROOT)

                if (searchQuery.isNotEmpty()) {
                    isSearchActive = true

                    // Filters the full listing, so widening the query brings back items an earlier
                    // query hid.
                    newArrayList.forEach {

                        val fileName = it.name.lowercase(Locale.ROOT)

                        if(fileName.contains(searchQuery)){
                            tempArrayList.add(it)
                        }
                    }

                } else {
                    isSearchActive = false
                    tempArrayList.clear()
                    tempArrayList.addAll(newArrayList)
                }

                // The adapter gets the same tempArrayList instance that later code keeps changing.
                adapter.updateFiles(tempArrayList)
                return true
            }
        })


        // Bottom bar actions. Each handler gets this activity and works on its selection and
        // fields.
        binding.clFavorite.setOnClickListener(FavoriteToggleClickListener(0,this))
        binding.clCut.setOnClickListener(ShortcutClickListener(1,this))
        binding.clCopy.setOnClickListener(CopyActionClickListener(1,this))
        binding.cancelCopy.setOnClickListener(CancelOrRestoreClickListener(2,this))
        binding.clPasteCopy.setOnClickListener(PasteOrDeleteClickListener(this,0))
        binding.clRename.setOnClickListener(OptionClickListener(1,this))
        binding.clDetail.setOnClickListener(InternalStorageDetailsClickListener(this,0))
        binding.clMore.setOnClickListener(OverflowMenuClickListener(this,0))

    }



    /**
     * Deletes one item and passes on to deleteNextOrFinish, so a whole selection runs as one
     * chain. A folder is deleted recursively, and a failed recursive delete may still have removed
     * some of its contents. Each success updates the database, list and progress, and bumps
     * itemscounter.
     */
    suspend fun deletePermanentlyImplementation(item: FileItem) {
        val job = coroutineContext[Job]
        // The running coroutine's own job, kept in deleteJob: a cancel stops it before the next item.
        if (job != null && !job.isActive) return
        val file = File(item.path)
        if (file.isDirectory) {
            // The block resumes at once, so nothing really suspends: the deletion runs on the
            // calling coroutine's thread.
            val deleted = suspendCoroutine<Boolean> { continuation ->
                continuation.resume(file.deleteRecursively())
            }
            // A folder that cannot be deleted whole is left selected no more, and the run goes on.
            if (!deleted) { item.isSelected = false; return deleteNextOrFinish() }
            // Counted only after the whole folder has gone.
            itemscounter++
            database.deleteFile(file.path)
            // For a folder, the list and the adapter both change on the main thread.
            withContext(Dispatchers.Main) {
                tempArrayList.remove(item)
                adapter.updateFiles(tempArrayList)
                DeletePermanentlyUpdateProgress(this@InternalStorage).run()
            }
            return deleteNextOrFinish()
        }
        // A file that cannot be deleted stays listed, is not counted, and the run goes on.
        if (!file.delete()) { item.isSelected = false; return deleteNextOrFinish() }
        // For a file, the database record and the list entry are removed before the media scan.
        database.deleteFile(file.path)
        tempArrayList.remove(item)
        // Lets the media store drop the deleted file. The chain waits here until the scan callback
        // resumes it.
        val scanCompleted = scanMediaFileSuspend(File(item.path))
        if (!scanCompleted) return
        itemscounter++
        withContext(Dispatchers.Main) {
            adapter.updateFiles(tempArrayList)
            DeletePermanentlyUpdateProgress(this@InternalStorage).run()
        }
        deleteNextOrFinish()
    }

    /**
     * A failed item is unselected in deletePermanentlyImplementation; otherwise
     * getSelectedFiles()[0] would return that same item again and again. The last step dismisses
     * the dialog, runs DeletePermanentlyDone and reloads the listing.
     */
    private suspend fun deleteNextOrFinish() {
        // A deleted item leaves the adapter's list, so the next one is always the first item
        // still selected. Recursion depth grows by one per
        // item.
        if (adapter.getSelectedFiles().isNotEmpty()) {
            // Example: a, b and c are selected and b fails. After a is deleted, b and c remain. b
            // is unselected, c is deleted, the selection is empty, and the run finishes with
            // itemscounter at 2.
            val nextFile = adapter.getSelectedFiles()[0]
            deletePermanentlyImplementation(nextFile)
            return
        }
        withContext(Dispatchers.Main) {
            dialog?.dismiss()
            DeletePermanentlyDone(this@InternalStorage).run()
            updateFileList()
        }
    }

    /**
     * A folder opens a new instance of this activity, passing its path, type and index. Above API
     * 29 the path is built from the parent and the name: parent "Download/" with "Docs" gives
     * "Download/Docs/", and parent "/" gives "Docs/".
     */
    override fun onFileSelected(item: FileItem, index: Int) {
        if (item.isDirectory) {
            val intent = if (Build.VERSION.SDK_INT > 29) {
                val path = buildString {
                    if (item.parent != "/") append(item.parent)
                    append(item.name).append('/')
                }
                Intent(this, InternalStorage::class.java).putExtra("path", path)
            } else {
                val itemPath = item.path
                Intent(this, InternalStorage::class.java).putExtra("path", itemPath)
            }
            intent.putExtra("type", pathType)
            intent.putExtra("position", index)
            imageLauncher.launch(intent)
        } else {
            when {
                // Collects every shown item of fileType 1 or 3 and finds the tapped item's place
                // among them. Example: shown [img0, doc, img1, img2], tapping index 2 gives [img0,
                // img1, img2] and position 1. The index must be a position in tempArrayList.
                item.fileType == 3 || item.fileType == 1 -> {
                    selectedFiles.clear()
                    val clickedItem = tempArrayList[index]
                    var clickedPosition = 0
                    tempArrayList.forEach {
                        if (it.fileType == 3 || it.fileType == 1) {
                            if (clickedItem == it) {
                                clickedPosition = selectedFiles.size
                            }
                            selectedFiles.add(it)
                        }
                    }
                    val intent = Intent(this, ImageViewActivity::class.java)
                    intent.putExtra("currentPosition", clickedPosition)
                    intent.putExtra("from", "internal")
                    fileLauncher.launch(intent)
                }

                // The extension check is case-sensitive, so ".PDF" falls to openFile. It is
                // checked after fileType, so a fileType 1 or 3 item goes to the viewer first.
                item.path.endsWith(".pdf") -> {
                    val intent = Intent(this, PdfViewActivity::class.java)
                    val path = item.path
                    intent.putExtra("path", path)
                    startActivity(intent)
                }

                item.fileType == 2 -> {
                    val file = File(item.path)
                    showAudioPlayer(file)
                }

                else -> {
                    val file = File(item.path)
                    openFile(file)
                }
            }
        }
    }

    /**
     * Only the folder toolbar is hidden here; the selection toolbar and bottom bar appear in
     * onSelectionChanged.
     */
    override fun onSelectionStarted(item: FileItem) {
        // The selection toolbar takes the folder toolbar's place.
        binding.toolbarInternal.visibility = View.GONE
    }

    /**
     * After a change, a result goes to the parent screen and the listing reloads. onBackPressed
     * handles search first, so with a search active this call collapses the search instead of
     * ending the selection.
     */
    override fun onResume() {
        super.onResume()
        if (folderChanged) {
            val resultIntent = Intent()
            resultIntent.putExtra("folderUpdated", folderChanged)
            resultIntent.putExtra("position", position)
            setResult(RESULT_OK, resultIntent)
            if (adapter.selectionStarted) {
                onBackPressed()
            }
            updateFileList()
            folderChanged = false
        }
        // The paste bar follows the shared copying flag, so a copy started in another folder can
        // be pasted here.
        binding.clCopyInternal.visibility =
            if (SelectionState.isCopying) View.VISIBLE else View.GONE
    }

    /**
     * Moves delFiles[delCounter] and then calls itself for the next one. Folders go to noMediaDir
     * under a unique name, with a record of their original path. Files go under recycleBinDir at
     * their full old path: /storage/emulated/0/DCIM/a.jpg becomes recycleBinDir plus
     * /storage/emulated/0/DCIM/a.jpg.
     */
    suspend fun moveToRecycleBin(fileItem: FileItem, textView: TextView, progressIndicator: LinearProgressIndicator) {
        val job = coroutineContext[Job]
        if (job != null && !job.isActive) return
        val fileToMove = File(fileItem.path)
        if (fileToMove.isDirectory) {
            // The marker is created either with the folder or later, if it has been removed.
            if (!noMediaDir.exists()) {
                noMediaDir.mkdir()
                File(noMediaDir, ".nomedia").createNewFile()
            } else {
                val noMediaFile = File(noMediaDir, ".nomedia")
                if (!noMediaFile.exists()) noMediaFile.createNewFile()
            }
            // A name already in the bin gets a counter, e.g. "Sub 1", which the record keeps.
            val destination = getUniqueFile(File(noMediaDir, fileToMove.name).path)
            // renameTo only moves within one volume and returns false on failure. The folder then
            // stays where it is and the run goes on without it.
            val movedFolder = fileToMove.renameTo(destination)
            // Example: delFiles [a, b, c], delCounter 1, and b fails. The list becomes [a, c], and
            // delCounter 1 now points at c.
            if (!movedFolder) {
                delFiles.remove(fileItem)
                if (delCounter < delFiles.size) return moveToRecycleBin(delFiles[delCounter], textView, progressIndicator)
                return withContext(Dispatchers.Main) { dialog?.dismiss(); DeleteCompletionRunnable(this@InternalStorage, 1).run(); updateFileList() }
            }
            // The record stores the name inside the bin and the path the folder came from.
            database.dao.insertRecycleBinDir(RecycleBinDirItem(0,destination.name, fileToMove.path))
            database.deleteFile(fileToMove.path)
            delCounter++
            tempArrayList.remove(fileItem)
            withContext(Dispatchers.Main) {
                // The progress update runs half a second later, so it may show after later items
                // have already moved.
                Handler(Looper.getMainLooper()).postDelayed(
                    StorageProgressRunnable(this@InternalStorage, textView, progressIndicator), 500L)
            }
            val scanCompleted = scanMediaFileForRecycle(fileToMove)
            // If the scan result is false, the run stops here without the completion step.
            if (!scanCompleted) return
            if (delCounter < delFiles.size) {
                moveToRecycleBin(delFiles[delCounter], textView, progressIndicator)
                return
            }
            // Runs once the last queued item has moved, dismissing the dialog and reloading the
            // list.
            if (delCounter == delFiles.size) {
                withContext(Dispatchers.Main) {
                    dialog?.dismiss()
                    // "N Items Deleted" and the selection reset.
                    DeleteCompletionRunnable(this@InternalStorage, 1).run()
                    updateFileList()
                }
            }
        } else {
            val parentDir = fileToMove.parent
            val parentFolder = File(parentDir)
            val parentDirName = parentFolder.path
            // An absolute parent path appended to recycleBinDir rebuilds the original folder chain
            // inside the bin.
            val targetDir = File(recycleBinDir, parentDirName)
            if (!targetDir.exists()) {
                // The result of mkdirs is not checked. If the folders cannot be made, renameTo
                // fails and that case is handled below.
                targetDir.mkdirs()
            }
            val newFile = File(targetDir, fileToMove.name)
            val fileMoved = fileToMove.renameTo(newFile)
            // A file that cannot be moved, e.g. to another volume, stays and the run goes on.
            if (!fileMoved) {
                delFiles.remove(fileItem)
                if (delCounter < delFiles.size) return moveToRecycleBin(delFiles[delCounter], textView, progressIndicator)
                return withContext(Dispatchers.Main) { dialog?.dismiss(); DeleteCompletionRunnable(this@InternalStorage, 1).run(); updateFileList() }
            }
            database.deleteFile(fileToMove.path)
            // Counted only after the move succeeds, so delCounter always equals the number moved.
            delCounter++
            tempArrayList.remove(fileItem)
            withContext(Dispatchers.Main) {
                Handler(Looper.getMainLooper()).postDelayed(
                    StorageProgressRunnable(this@InternalStorage, textView, progressIndicator), 500L)
            }
            val scanCompleted = scanMediaFileForRecycle(fileToMove)
            if (!scanCompleted) return
            if (delCounter < delFiles.size) {
                moveToRecycleBin(delFiles[delCounter], textView, progressIndicator)
                return
            }
            if (delCounter == delFiles.size) {
                withContext(Dispatchers.Main) {
                    dialog?.dismiss()
                    // "N Items Deleted" and the selection reset.
                    DeleteCompletionRunnable(this@InternalStorage, 1).run()
                    updateFileList()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The watcher ends with the screen, so a closed folder no longer reports or holds it.
        folderObserver.stopWatching()
    }

    /**
     * Runs on every start. The banner is attached unless the app is ad-free, and a null adsLoader
     * skips it.
     */
    override fun onStart() {
        super.onStart()
        if(!adsHelperLazy.isAdFree()){
            val app = application as App
            val adsHelper = app.adsLoader
            adsHelper?.attachBannerAd(binding.frameInternalBanner)
        }else{
            binding.frameInternalBanner.visibility = View.GONE
        }
    }

    /**
     * The result comes from ScanCompletionListener. A continuation resumed twice throws, and one
     * never resumed leaves the chain waiting.
     */
    suspend fun scanMediaFileForRecycle(file: File): Boolean = suspendCoroutine { continuation ->
        MediaScannerConnection.scanFile(
            this, arrayOf(file.toString()), null, ScanCompletionListener(continuation)
        )
    }

    /**
     * Always resumes with true once the scan finishes. The resume goes through the coroutine's own
     * dispatcher, not the scanner's callback thread.
     */
    suspend fun scanMediaFileSuspend(file: File): Boolean = suspendCoroutine { continuation ->
        MediaScannerConnection.scanFile(this, arrayOf(file.toString()), null) { _, _ ->
            continuation.resume(true)
        }
    }

    /**
     * Each new instance puts itself into folderObserver, so onDestroy stops the most recent one.
     */
    inner class FolderObserver(path: String) :
        FileObserver(path, observerMask) {
        init {
            folderObserver = this
        }
        /**
         * Runs on FileObserver's own thread, not the main thread. It only sets the flag and the
         * result; the list reloads in the next onResume.
         */
        override fun onEvent(event: Int, path: String?) {
            folderChanged = true
            val resultIntent = Intent()
            resultIntent.putExtra("folderUpdated", true)
            resultIntent.putExtra("position", position)
            setResult(RESULT_OK, resultIntent)
        }
    }
}
