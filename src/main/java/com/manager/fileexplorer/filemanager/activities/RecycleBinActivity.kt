/*
 * Lists the recycle bin and moves its entries back to their original places. Each resume,
 * refreshList gathers the direct children of the hidden .RecycleBin folder at the storage root
 * that pass RecycleBinFileFilter, plus every file found under the app's own RecycleBin directory,
 * and hands them to FilesAdapter. Tapping an entry opens a dialog wired to delete and restore
 * listeners. When the adapter starts a selection, a second toolbar and a bottom bar with restore
 * and delete buttons appear. Restoring goes through moveToOriginalPath, which walks the shared
 * restoreFiles list with restoreCounter, reports progress and, after the last entry, dismisses
 * dialog and reloads the list.
 */
package com.manager.fileexplorer.filemanager.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.FilesAdapter
import billing.AdsPrefs
import app.callbacks.OnFileSelectedListener
import databinding.RecycleBinBinding
import androidx.viewbinding.ViewBindings
import storage.FileUtils
import app.listeners.CancelOrRestoreClickListener
import app.listeners.BackNavigationClickListener
import app.listeners.BaseClass
import app.listeners.CancelOrFinishClickListener
import app.listeners.RestoreFileClickListener
import app.listeners.DeleteItemClickListener
import app.listeners.PasteOrDeleteClickListener
import app.listeners.RecycleBinFileFilter
import app.listeners.SelectAllMenuListener
import analytics.AppLogger
import model.FileItem
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.manager.fileexplorer.filemanager.R
import com.manager.fileexplorer.filemanager.utils.App
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class RecycleBinActivity : BaseClass(), OnFileSelectedListener {

    lateinit var binding: RecycleBinBinding
    /**
     * Replaced by a new list on every refreshList. onSelectionChanged reads its size as the total,
     * so it relies on onResume having filled it first.
     */
    lateinit var fileItems: ArrayList<FileItem>
    @JvmField
    var dialog: AlertDialog? = null
    /**
     * Assigned in onCreate. Its path is the prefix that moveToOriginalPath strips from a recycled
     * file's path to rebuild where the file goes back.
     */
    lateinit var file: File
    @JvmField
    var restoredCount = 0

    /**
     * Built on first use with this activity as both context and selection callback, so adapter
     * events land in onFileSelected, onSelectionStarted and onSelectionChanged.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE){
        FilesAdapter(this, "recycleBin", "internal", this)
    }
    /**
     * Only direct children of this folder are read, filtered by RecycleBinFileFilter; it is never
     * searched recursively.
     */
    private val noMediaDir by lazy(LazyThreadSafetyMode.NONE) {
        File(Environment.getExternalStorageDirectory(), ".RecycleBin")
    }
    private val logger by lazy(LazyThreadSafetyMode.NONE) { AppLogger(this@RecycleBinActivity) }
    private val prefs by lazy(LazyThreadSafetyMode.NONE) { AdsPrefs(this@RecycleBinActivity) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, then bound by hand below instead of through a generated
        // inflate call.
        val view = layoutInflater.inflate(R.layout.activity_recycle_bin, null, false)
        // Bind the layout's views; the id of the first missing one goes into the exception
        var missingId = R.id.appbarlayout_recylebin
        // Several views are only checked for presence and are not kept in the binding, but a
        // missing one still aborts creation.
        run bind@{
            ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbarlayout_recylebin) ?: return@bind
            missingId = R.id.bottom_navigation_recycleBin
            val appbar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bottom_navigation_recycleBin)
                ?: return@bind
            missingId = R.id.cl_delete_recycleBin
            val deleteButton = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_delete_recycleBin)
                ?: return@bind
            missingId = R.id.cl_restore_recycleBin
            val restoreButton = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_restore_recycleBin)
                ?: return@bind
            missingId = R.id.frame_recycle_bin_banner
            val frameBanner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame_recycle_bin_banner)
                ?: return@bind
            missingId = R.id.iv_delete_recycleBin
            ViewBindings.findChildViewById<ImageView>(view, R.id.iv_delete_recycleBin) ?: return@bind
            missingId = R.id.iv_restore_recycleBin
            ViewBindings.findChildViewById<ImageView>(view, R.id.iv_restore_recycleBin) ?: return@bind
            missingId = R.id.recyclerviewRecycleBin
            val recyclerview = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerviewRecycleBin)
                ?: return@bind
            missingId = R.id.toolbarRecycleBin
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbarRecycleBin)
                ?: return@bind
            missingId = R.id.toolbar_selectedfiles_recyclebin
            val toolbarSelected =
                ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar_selectedfiles_recyclebin)
                    ?: return@bind
            missingId = R.id.tv_ad_space_main
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_ad_space_main) ?: return@bind
            missingId = R.id.tv_delete_recyclebin
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_delete_recyclebin) ?: return@bind
            missingId = R.id.tv_items_selected_files_recyclebin
            val itemsSelected =
                ViewBindings.findChildViewById<TextView>(view, R.id.tv_items_selected_files_recyclebin)
                    ?: return@bind
            missingId = R.id.tv_restore
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_restore) ?: return@bind

            binding = RecycleBinBinding(
                view as ConstraintLayout, appbar, deleteButton, restoreButton, frameBanner,
                recyclerview, toolbar, toolbarSelected, itemsSelected
            )
            setContentView(binding.root)
            // The !! throws when getExternalFilesDir returns null, which happens when shared
            // storage is unavailable.
            file = getExternalFilesDir("RecycleBin")!!

            logger.logEvent("RecycleBinActivity.Kt", "recycle_bin")

            binding.toolbar.setNavigationOnClickListener(CancelOrFinishClickListener(this, 1))

            val layoutManager = LinearLayoutManager(this)
            binding.recyclerview.layoutManager = layoutManager
            // The adapter starts empty; its data arrives through refreshList in onResume.
            binding.recyclerview.adapter=adapter

            binding.toolbarSelected.setNavigationOnClickListener(BackNavigationClickListener(this))
            binding.toolbarSelected.setOnMenuItemClickListener(SelectAllMenuListener(this))

            binding.restoreButton.setOnClickListener(CancelOrRestoreClickListener(3, this))
            binding.deleteButton.setOnClickListener(PasteOrDeleteClickListener(this, 1))
            // Leaves onCreate on success, so the throw below is reached only when a lookup
            // returned early.
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()
        if (!prefs.isAdFree()) {
            val appInstance: App = application as App
            // If adsLoader is null, no banner is attached and the frame stays visible but empty.
            appInstance.adsLoader?.attachBannerAd(binding.frameBanner)
        }else{
            binding.frameBanner.visibility = View.GONE
        }
    }

    fun refreshList() {
        // listFiles returns null when the folder is missing or unreadable; the safe call below
        // then adds nothing.
        val recycleBinDirContents = noMediaDir.listFiles(RecycleBinFileFilter())

        val list = ArrayList<FileItem>()
        fileItems = list
        val filesList = listAllFiles(file)
        recycleBinDirContents?.forEach {
            fileItems.add(FileUtils.toFileItem(it.path))
        }
        // Order in the list: entries from the hidden root folder first, then files from the app
        // directory.
        fileItems.addAll(filesList)
        adapter.updateFiles(fileItems)
        // An empty result means the app directory holds only empty, non-hidden folders, since
        // listAllFiles returns hidden folders and plain files as entries. The directory and those
        // folders are then deleted.
        if (filesList.isEmpty()) {
            deleteRecursive(file)
        }
    }

    // Override onResume of activity
    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes the list pick up changes made on other screens or by the
        // listeners.
        refreshList()
    }

    override fun onSelectionChanged() {
        // For example, 3 selected out of 10 entries shows "3 / 10".
        binding.itemsSelected.text = String.format("%s / %s", adapter.countSelected(), fileItems.size)
        // Dropping to zero selected leaves selection mode the same way onBackPressed does,
        // restoring the normal toolbar.
        if (adapter.countSelected() < 1) {
            binding.appbar.visibility = View.GONE
            binding.toolbarSelected.visibility=View.GONE
            binding.toolbar.visibility=View.VISIBLE
            adapter.selectionMode = false
            adapter.selectionStarted = false
            // Flags are cleared before notifyDataSetChanged so that the redraw shows every row
            // unchecked.
            for (m in adapter.getSelectedFiles()) {
                m.isSelected = false
            }
            adapter.notifyDataSetChanged()
        } else {
            binding.appbar.visibility = View.VISIBLE
            binding.toolbarSelected.visibility=View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // While a selection is active, Back only cancels it; the activity closes on the next Back.
        if (adapter.selectionStarted) {
            binding.appbar.visibility = View.GONE
            binding.toolbarSelected.visibility=View.GONE
            binding.toolbar.visibility=View.VISIBLE
            adapter.selectionMode = false
            adapter.selectionStarted = false
            for (m in adapter.getSelectedFiles()) {
                m.isSelected = false
            }
            adapter.notifyDataSetChanged()
        } else {
            super.onBackPressed()
        }
    }

    // Set Click Listener to Files Adapter
    override fun onFileSelected(fileItem: FileItem, position: Int) {
            // The local dialog shadows the field, so this per-item dialog is never dismissed by
            // the end of a restore run.
            val dialogbuilder = AlertDialog.Builder(this)
            val view =
                LayoutInflater.from(this).inflate(R.layout.onclick_recyclebinitem_dialog, null)
            val restoreButton = view.findViewById<Button>(R.id.btn_restore_dialog)
            val deleteButton = view.findViewById<Button>(R.id.btn_delete_permanently_dialog)
            dialogbuilder.setView(view)
            val dialog = dialogbuilder.create()
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            deleteButton.setOnClickListener(DeleteItemClickListener(dialog, this, fileItem))
            restoreButton.setOnClickListener(RestoreFileClickListener(dialog, this, fileItem))
    }

    // Set On Selection Callback to Files Adapter
    override fun onSelectionStarted(fileItem: FileItem) {
        // Swaps the normal toolbar for the selection toolbar and shows the bottom action bar.
        binding.appbar.visibility = View.VISIBLE
        binding.toolbarSelected.visibility=View.VISIBLE
        binding.toolbar.visibility=View.GONE
    }

    /**
     * Checked at the start of every moveToOriginalPath step; once cancelled, the chain stops
     * before the next entry and the list is not reloaded.
     */
    @JvmField var restoreJob: Job? = null

    /**
     * Restores restoreFiles one by one, starting from the passed file: each call moves one entry,
     * increments restoreCounter exactly once, then calls itself with restoreFiles[restoreCounter]
     * until the counter reaches restoreFiles.size. restoreFiles and restoreCounter must be set
     * before the first call; restoreJob, once stored, lets Cancel stop the run.
     */
    suspend fun moveToOriginalPath(
        file: File,
        progressCounter: TextView?,
        progressIndicator: LinearProgressIndicator?
    ) {
        if (restoreJob?.isCancelled == true) return

        if (file.isDirectory) {
            var restored = false
            // A folder's original path comes from its database record, looked up by name. With no
            // record, the folder is counted and skipped.
            val binDirRecord = database.dao.findRecycleBinDir(file.name)
            binDirRecord?.let {
                val path = it.path
                val destinationFile = File(path)
                // Missing parent folders are created, except when the parent is the storage root
                // itself.
                if (destinationFile.parentFile != Environment.getExternalStorageDirectory() && !destinationFile.parentFile!!.exists()) {
                    destinationFile.parentFile!!.mkdirs()
                }
                // renameTo returns false rather than throwing, for example when source and
                // destination are on different filesystems.
                val moved = file.renameTo(destinationFile)
                if (moved) {
                    restored = true
                    // The record is removed only after a successful move, so a failed folder keeps
                    // its record for a later attempt.
                    database.dao.deleteRecycleBinDir(binDirRecord)
                    restoreCounter++
                    restoredCount++
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        // Up to Android 10 a broadcast requests the scan. Both paths are scanned
                        // so the media index drops the bin copy and adds the restored one.
                        sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(file)
                            )
                        )
                        sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(destinationFile)
                            )
                        )
                    } else {
                        scanFile(file)
                        scanFile(destinationFile)
                    }
                    withContext(Dispatchers.Main) {
                        // Handler() binds to the calling thread's looper, which is the main one
                        // here because of withContext(Dispatchers.Main). The update lands 500 ms
                        // later.
                        Handler().postDelayed({
                            // For example, after 2 of 5 entries are moved, the text reads "2/5"
                            // and the indicator shows 2.
                            progressCounter?.text = "$restoredCount/${restoreFiles.size}"
                            progressIndicator?.progress = restoredCount
                        }, 500)
                    }
                }
            }
            // A folder that could not be moved back is skipped
            if (!restored) restoreCounter++

            if (restoreCounter < restoreFiles.size) {
                // Each entry adds one nested suspend call. With 3 entries, restoreCounter goes 0,
                // 1, 2, 3 and the third call hits the finish branch.
                moveToOriginalPath(restoreFiles[restoreCounter], progressCounter, progressIndicator)
            } else if (restoreCounter == restoreFiles.size) {
                // After a 1 s delay, the dialog is dismissed and the list is rebuilt from disk.
                withContext(Dispatchers.Main) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        dialog?.dismiss()
                        refreshList()
                    }, 1000)
                }
            }
            // Returning here keeps a folder from also running through the per-file path handling
            // below.
            return
        }

        // Recycled files live under the recycle bin folder followed by their original path
        val destinationPath = file.path.removePrefix(this.file.path)
        // With this.file.path = B, the path B/storage/emulated/0/DCIM/a.jpg becomes
        // /storage/emulated/0/DCIM/a.jpg. A path that does not start with B is left unchanged.
        val destinationFile = File(destinationPath)
        if (destinationFile.parentFile != Environment.getExternalStorageDirectory() && !destinationFile.parentFile!!.exists()) {
            destinationFile.parentFile!!.mkdirs()
        }
        val moved = file.renameTo(destinationFile)
        if (moved) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(destinationFile)
                    )
                )
            } else {
                scanFile(file)
                scanFile(destinationFile)
            }
            // The file's database row, keyed by its path inside the bin, is removed only after the
            // move succeeds.
            database.deleteFile(file.path)
            restoreCounter++
            restoredCount++

            withContext(Dispatchers.Main) {
                Handler().postDelayed({
                    progressCounter?.text = "$restoredCount/${restoreFiles.size}"
                    progressIndicator?.progress = restoredCount
                }, 500)
            }

            if (restoreCounter < restoreFiles.size) {
                moveToOriginalPath(restoreFiles[restoreCounter], progressCounter, progressIndicator)
            } else if (restoreCounter == restoreFiles.size) {
                withContext(Dispatchers.Main) {
                    withContext(Dispatchers.Default) {
                        // On the last entry, both parent folders are scanned on a background
                        // dispatcher before the delayed dismiss and reload are posted.
                        scanFile(file.parentFile)
                        scanFile(destinationFile.parentFile)
                    }
                    Handler(Looper.getMainLooper()).postDelayed({
                        dialog?.dismiss()
                        refreshList()
                    }, 1000)
                }
            }
        } else {
            // A failed move still advances the counter so the run can reach the finish branch.
            // restoredCount is unchanged, so the progress text shows fewer than the total.
            restoreCounter++
            if (restoreCounter < restoreFiles.size) {
                moveToOriginalPath(restoreFiles[restoreCounter], progressCounter, progressIndicator)
            } else if (restoreCounter == restoreFiles.size) {
                withContext(Dispatchers.Main) {
                    withContext(Dispatchers.Default) {
                        // Here the bin file still exists, so the scan refreshes it where it is.
                        scanFile(file)
                        scanFile(destinationFile.parentFile)
                    }
                    Handler(Looper.getMainLooper()).postDelayed({
                        dialog?.dismiss()
                        refreshList()
                    }, 1000)
                }
            }
        }
    }


    // Delete All Files in a Directory
    fun deleteRecursive(file: File) {
        // Missing paths are ignored, so calling this on an already deleted bin does nothing.
        if (!file.exists()) {
            return
        }
        if (file.isDirectory) {
            // Children go first because File.delete fails on a non-empty directory.
            for (f in file.listFiles()) {
                deleteRecursive(f)
            }
        }
        file.delete()
        // Each deleted path is scanned so the media index forgets it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        } else {
            scanFile(file)
        }
    }

    @JvmField
    var restoreCounter = 0
    @JvmField
    val restoreFiles = ArrayList<File>()
    var pendingCount = 0
    var jobDelete: Job? = null
    // pendingCount and jobDelete are not used: the permanent delete of the selection keeps its
    // count and job under the names its listeners read.
    @JvmField var deletedCount = 0
    @JvmField var deleteJob: Job? = null

    // Scan an Particular File
    fun scanFile(file: File) {
        // Null MIME types let the scanner work the type out from the file itself, and no
        // completion callback is registered.
        MediaScannerConnection.scanFile(
            this, arrayOf(file.toString()), null, null
        )
    }

    // After a restore of the selection: leave selection mode (as Back does) and reload the list.
    fun toggleActionMode(fileItem: FileItem?) {
        if (adapter.selectionStarted) onBackPressed()
    }

    fun jumpToCurrentLocation() {
        // The bin has no folder navigation, so jumping to the current location only reloads the
        // list.
        refreshList()
    }

    companion object {
        // Read by the listeners.
        const val INITIAL_INDEX = 0
        const val INITIAL_VALUE = 0
        const val SAVED_INDEX = 0
        const val recycleCounter = 0

        /**
         * Flattens non-hidden folders into their contents, while files and hidden folders become
         * entries. For example, a/b.txt and .x/ yield b.txt and .x. A missing or empty directory
         * yields an empty list.
         */
        fun listAllFiles(dir: File): ArrayList<FileItem> {
            val listOfFiles = ArrayList<FileItem>()
            val filesContent = dir.listFiles()
            if (!filesContent.isNullOrEmpty()) {
                for (file in filesContent) {
                    if (file.isDirectory && !file.isHidden) {
                        listOfFiles.addAll(listAllFiles(file))
                    } else {
                        listOfFiles.add(FileUtils.toFileItem(file.path))
                    }
                }
            }
            return listOfFiles
        }
    }
}
