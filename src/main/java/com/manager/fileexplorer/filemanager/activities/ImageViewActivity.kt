/*
 * Shows a swipeable pager of photo and video items for the screen named by the "from" extra,
 * opened at the given position. Toolbar and bottom-bar actions (share, delete or move to the bin,
 * favourite, details) always act on the pager's current item, read as
 * files[binding.viewpager.currentItem]. The page-change callback keeps the title, the recent-file
 * record, the favourite icon and which bottom bar is shown in step with that item. Delete paths
 * remove the item from files and the adapter, then re-run the callback for the page now shown, or
 * finish when none remain.
 */
package com.manager.fileexplorer.filemanager.activities

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.core.content.FileProvider
import androidx.viewpager2.widget.ViewPager2
import app.listeners.BaseClass
import app.adapters.ImagePagerAdapter
import app.listeners.ShortcutClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.manager.fileexplorer.filemanager.R
import databinding.ActivityImageViewBinding
import storage.categoryOf
import fragments.FavoritesFragment
import fragments.RecentFilesFragment
import model.FileItem
import analytics.AppLogger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class ImageViewActivity : BaseClass() {
    lateinit var binding: ActivityImageViewBinding
    /**
     * The list the pager and every click handler index into; set once in onCreate from the source
     * screen's list or from a single serialized item.
     */
    lateinit var files : ArrayList<FileItem>
    private val logger: AppLogger by lazy { AppLogger(this) }
    /**
     * Source tag from the launching intent. The recycle-bin value turns off both favourite
     * toggling from clFavorite and recent-file recording.
     */
    private lateinit var from : String
    /**
     * Built over files in onCreate; delete handlers notify it of removals.
     */
    lateinit var adapter: ImagePagerAdapter

    companion object {
        /**
         * Page opened when the intent carries no "currentPosition" extra.
         */
        const val START_INDEX = 0
    }
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val currentPosition = intent.getIntExtra("currentPosition", START_INDEX)
        // The "from" extra is required: if it is missing, the !! operator throws here before any
        // view is wired.
        from = intent.getStringExtra("from")!!

        // An unknown source leaves files unset
        when (from) {
            "internal" -> files = InternalStorage.selectedFiles
            "categories" -> files = Categories.photoVideoList
            "favorite" -> files = FavoritesFragment.imageVideoList
            "recent" -> files = RecentFilesFragment.photoVideoList
            "search", "recycleBin" -> {
                // The search and recycle-bin sources hand over one serialized item, so the pager
                // shows a single page.
                val singleFile = intent.getSerializableExtra("fileItem") as FileItem
                files = ArrayList<FileItem>().apply { add(singleFile) }
            }
        }


        logger.logEvent("ImageViewActivity.Kt", "image_view_activity")

            // The adapter gets the toolbar and both bottom bars as well as the list and this
            // activity.
            adapter = ImagePagerAdapter(
                files,
                binding.toolbarImageView,
                binding.bottomNavigationImageview,
                binding.bottomNavigationVideo,
                this
            )

            // Registered before the adapter is set, so the title, icon and bar updates run for the
            // page selections that follow.
            binding.viewpager.registerOnPageChangeCallback(pageChangeListener)
            binding.viewpager.adapter = adapter

            binding.toolbarImageView.setNavigationOnClickListener {
                // When this activity is the only one in its task, back would leave the app, so
                // MainActivity is started instead and this one finishes.
                if (isTaskRoot) {
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    onBackPressed()
                }
            }

        // Jumps straight to the requested page without a scroll animation. The title is then set
        // directly from the same index.
        binding.viewpager.setCurrentItem(currentPosition,false)
        binding.toolbarImageView.title = files[currentPosition].name

        // The image bar and the video bar each have their own share button, and both share the
        // file behind the visible page.
        binding.clShareImageview.setOnClickListener {
            val currentFile = files[binding.viewpager.currentItem]
            val file = File(currentFile.path)
            shareFile(file)
        }
        binding.clShareImageviewVideo.setOnClickListener {
            val currentFile = files[binding.viewpager.currentItem]
            val file = File(currentFile.path)
            shareFile(file)
        }

        binding.clSetasImageview.setOnClickListener {
            Toast.makeText(this, "Coming Soon", Toast.LENGTH_SHORT).show()
        }

        binding.clDelete.setOnClickListener {
            showDeleteDialog()
        }

            binding.clDeleteImageviewVideo.setOnClickListener {
            showDeleteDialog()
        }

        // Favourite toggle in the image bar. The recycle-bin source skips the whole block.
        binding.clFavorite.setOnClickListener {
            val currentFile = files[binding.viewpager.currentItem]

            if (from != "recycleBin") {

                // A stored record, when one exists, is the object whose flag is flipped and saved.
                // Otherwise the in-memory item is flipped and inserted as a new record.
                val favFile = database.getFile(currentFile.path)

                if (favFile != null) {
                    favFile.isFavorite = !favFile.isFavorite
                    database.insertFileItem(favFile)

                    // The new icon goes on the image bar when fileType is 3 and on the video bar
                    // otherwise.
                    val iconRes = if (favFile.isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_blank
                    if (currentFile.fileType == 3) {
                        binding.ivFavorite.setImageResource(iconRes)
                    } else {
                        binding.ivFavoriteVideo.setImageResource(iconRes)
                    }

                } else {
                    currentFile.isFavorite = !currentFile.isFavorite
                    database.insertFileItem(currentFile)

                    val iconRes = if (currentFile.isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_blank
                    if (currentFile.fileType == 3) {
                        binding.ivFavorite.setImageResource(iconRes)
                    } else {
                        binding.ivFavoriteVideo.setImageResource(iconRes)
                    }
                }

                // Also re-applies which bottom bar is visible, using the same fileType 3 test as
                // the page-change callback.
                if (currentFile.fileType == 3) {
                    binding.bottomNavigationVideo.visibility = View.GONE
                    binding.bottomNavigationImageview.visibility = View.VISIBLE

                } else {
                    binding.bottomNavigationImageview.visibility = View.GONE
                    binding.bottomNavigationVideo.visibility = View.VISIBLE
                }
            }
        }

        // Video-bar favourite toggle. It uses the same stored-record-first rule as above, but has
        // no recycle-bin check and does not change bar visibility.
        binding.clFavoriteImageviewVideo.setOnClickListener {
            val file = files[binding.viewpager.currentItem]

            val favFile = database.getFile(file.path)

            if (favFile != null) {
                favFile.isFavorite = !favFile.isFavorite
                database.insertFileItem(favFile)

                val iconRes = if (favFile.isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_blank
                if (file.fileType == 3) {
                    binding.ivFavorite.setImageResource(iconRes)
                } else {
                    binding.ivFavoriteVideo.setImageResource(iconRes)
                }

            } else {
                file.isFavorite = !file.isFavorite
                database.insertFileItem(file)

                val iconRes = if (file.isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_blank
                if (file.fileType == 3) {
                    binding.ivFavorite.setImageResource(iconRes)
                } else {
                    binding.ivFavoriteVideo.setImageResource(iconRes)
                }
            }
        }

        binding.clInfo.setOnClickListener {
            showFileDetails()
        }

        binding.clInfoImageviewVideo.setOnClickListener {
            showFileDetails()
        }
    }

    /**
     * Offers two choices, moving to the recycle bin or deleting permanently. Each choice updates
     * storage, the database, files and the adapter, and then moves the view on.
     */
    fun showDeleteDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.deleteconfirmationdialogue, null)

        val recycleBinButton = view.findViewById<Button>(R.id.btn_recyclebin)
        val deleteButton = view.findViewById<Button>(R.id.btn_delete_permanently)

        builder.setView(view)

        val dialog = builder.create()
        // Clears the window background so only the inflated layout's own shape shows.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        // Captured when the dialog opens, so both buttons act on the page that was visible at that
        // moment.
        val currentPosition = binding.viewpager.currentItem
        val targetItem = files[currentPosition]

        // Moves the file into the app's recycle bin folder
        recycleBinButton.setOnClickListener {
            val fileItem = targetItem
            val originalPath = fileItem.path

            // The bin is the app's external "RecycleBin" folder that the Recycle Bin screen lists;
            // the original parent path is kept under it, as the folder browser does. For example,
            // /storage/emulated/0/DCIM/a.jpg moves to RecycleBin/storage/emulated/0/DCIM/a.jpg.
            val deletedFilesDir = File(getExternalFilesDir("RecycleBin"), File(originalPath).parent!!)
            if (!deletedFilesDir.exists()) {
                deletedFilesDir.mkdirs()
            }
            val movedFile = File(deletedFilesDir, File(originalPath).name)

            try {
                // The move only goes ahead if the parent folder exists or can be created. If not,
                // nothing is moved, no message is shown and the dialog just closes.
                val isSuccess = movedFile.parentFile?.let { it.exists() || it.mkdirs() } ?: false
                if (isSuccess) {
                    val original = File(originalPath)
                    // renameTo returns false instead of throwing on failure. That result gives the
                    // "Move failed" message, and the database and list stay untouched.
                    val isRenamed = original.renameTo(movedFile)

                    if (isRenamed) {
                        val updatedPath = movedFile.absolutePath
                        // The item now points at its bin location, while the database record under
                        // the old path is removed.
                        fileItem.path = updatedPath
                        database.deleteFile(originalPath)

                        files.removeAt(currentPosition)
                        adapter.notifyItemRemoved(currentPosition)

                        Toast.makeText(this, "File moved to Recycle Bin", Toast.LENGTH_SHORT).show()
                        // Re-selects a still-valid page. For example, after removing index 4 of 5
                        // items, lastIndex is 3, so page 3 is shown. After removing index 1, index
                        // 1 now holds the next item.
                        if (files.isEmpty()) finish() else pageChangeListener.onPageSelected(minOf(currentPosition, files.lastIndex))

                    } else {
                        Toast.makeText(this, "Move failed", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                // Any exception in the move is only printed, and the dialog is still dismissed
                // below.
                e.printStackTrace()
            }

            dialog.dismiss()
        }

        deleteButton.setOnClickListener {
            val fileItem = targetItem
            val filePath = fileItem.path
            val file = File(filePath)

            // delete() returns false when the file cannot be removed. In that case the database
            // record and the list entry are left in place.
            val isFileDeleted = file.delete()
            if (isFileDeleted) {
                database.deleteFile(filePath)

                files.removeAt(currentPosition)
                adapter.notifyItemRemoved(currentPosition)

                Toast.makeText(this, "File deleted permanently", Toast.LENGTH_SHORT).show()
                // Same follow-up as the recycle-bin path: finish when the list is empty, otherwise
                // refresh for the nearest remaining page.
                if (files.isEmpty()) finish() else pageChangeListener.onPageSelected(minOf(currentPosition, files.lastIndex))

            } else {
                Toast.makeText(this, "Failed to delete file", Toast.LENGTH_SHORT).show()
            }

            dialog.dismiss()
        }
    }

    fun shareFile(file: File) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The authority must match a FileProvider declared by the app. getUriForFile throws
            // IllegalArgumentException for files outside that provider's configured paths.
            putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this@ImageViewActivity, "com.manager.fileexplorer.filemanager.provider", file))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The wildcard MIME type lets the chooser list any app that takes ACTION_SEND,
            // whatever the file kind. The read-URI grant above lets the chosen app open the
            // content URI.
            type = "*/*"
        }
        startActivity(Intent.createChooser(intent, "Share File Via"))
    }

    /**
     * Fills a read-only details dialog for the current page's file, reading the size and modified
     * time from the file on disk.
     */
    fun showFileDetails() {
        val currentPosition = binding.viewpager.currentItem
        val fileItem = files[currentPosition]

        val dialog = MaterialAlertDialogBuilder(this)
        // Not cancelable, so only the OK button closes the dialog.
        dialog.setCancelable(false)
        val view = layoutInflater.inflate(R.layout.file_details, null)
        dialog.setView(view)

        val name = view.findViewById<TextView>(R.id.tv_name_detail)
        val size = view.findViewById<TextView>(R.id.tv_size_value_detail)
        val image = view.findViewById<ImageView>(R.id.iv_details)

        val modifiedDate = view.findViewById<TextView>(R.id.tv_last_modified_value_detail)
        val containsView = view.findViewById<TextView>(R.id.tv_contains_value_detail)

        val okButton = view.findViewById<Button>(R.id.file_detail_ok)
        val path = view.findViewById<TextView>(R.id.tv_path_value_detail)

        val file = File(fileItem.path)

        // A Glide thumbnail is loaded only for categoryOf values 3 and 1. For other values the
        // image view keeps its layout default.
        if (categoryOf(file) == 3 || categoryOf(file) == 1) {
            Glide.with(this)
                .load(file)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.ic_image)
                .into(image)
        }

        name.text = file.name
        // formatFileSize turns the byte count from length() into a short, human-readable size with
        // units.
        size.text = Formatter.formatFileSize(this, file.length())
        // The pattern gives year-month-day, three spaces, then 12-hour time with an AM/PM marker,
        // in the device's default locale.
        val ds = SimpleDateFormat("yyyy-MM-dd   hh:mm a").format(Date(file.lastModified()))
        modifiedDate.text = ds
        // A single file is always being shown, so the count is fixed.
        containsView.text = "1 file"
        path.text = file.absolutePath

        val alertDialog = dialog.show()
        // Transparent window background, so only the inflated layout's shape shows.
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        okButton.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    // Full-screen toggle of the shown page, as a tap on an image does
    fun toggleControls() {
        ShortcutClickListener(3, adapter).onClick(binding.viewpager)
    }

    // Updates the title, the recent-file record and the favourite icon for the shown page
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Guards the call made after a delete, when the last item may already be gone.
            if (files.isEmpty()) return
            val currentFile = files[position]
            binding.toolbarImageView.title = currentFile.name

            // Unless the source is the recycle bin, the stored record, or the item itself when
            // none exists, is marked recent with the current time and saved.
            val favFile = database.getFile(currentFile.path)
            if (favFile != null) {
                if(from != "recycleBin") {
                    favFile.isRecent = true
                    favFile.recentDate = System.currentTimeMillis()
                    database.insertFileItem(favFile)
                }
            } else {
                if(from != "recycleBin") {
                    currentFile.isRecent = true
                    currentFile.recentDate = System.currentTimeMillis()
                    database.insertFileItem(currentFile)
                }
            }

            val iconRes = if (favFile != null) {
                if (favFile.isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_blank
            } else {
                R.drawable.ic_favorite_blank
            }

            // A favourite sets the icon on the bar matching the file type. A non-favourite, or a
            // file with no record, clears the icon on both bars, so no stale icon is left from the
            // previous page.
            if (favFile != null) {
                if (favFile.isFavorite) {
                    if (currentFile.fileType == 3) {
                        binding.ivFavorite.setImageResource(iconRes)
                    } else {
                        binding.ivFavoriteVideo.setImageResource(iconRes)
                    }
                } else {
                    binding.ivFavorite.setImageResource(R.drawable.ic_favorite_blank)
                    binding.ivFavoriteVideo.setImageResource(R.drawable.ic_favorite_blank)
                }
            } else {
                binding.ivFavorite.setImageResource(R.drawable.ic_favorite_blank)
                binding.ivFavoriteVideo.setImageResource(R.drawable.ic_favorite_blank)
            }

            // fileType 3 shows the image bar and any other value shows the video bar, so exactly
            // one bar is visible.
            if (currentFile.fileType == 3) {
                binding.bottomNavigationVideo.visibility = View.GONE
                binding.bottomNavigationImageview.visibility = View.VISIBLE
            } else {
                binding.bottomNavigationImageview.visibility = View.GONE
                binding.bottomNavigationVideo.visibility = View.VISIBLE
            }
        }
    }
}
