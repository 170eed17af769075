/*
 * Copies and moves user-selected files with a progress dialog, plays an audio file in a bottom
 * dialog, opens files through a view intent and records them as recent, and shows a rename dialog.
 * A copy starts in prepareCopy: one conflict choice from showConflictDialog decides what is
 * queued, collectCopyTasks expands folders into source and target pairs in pendingCopies, and
 * copyFiles then copies them one by one. A move starts in showProgressDialog and alternates
 * between copyNextFromList, which picks the next selected item, and moveSingleFile, which renames
 * it and calls back for the next item. Both flows share copyIndex, copiedCount, alertDialog and
 * the progress views, so each entry point resets and rebinds them before its worker runs. At the
 * end of either flow the screen reloads through refreshCategories or refreshFileList, chosen by
 * activityName.
 */
package app.listeners

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.manager.fileexplorer.filemanager.R
import com.manager.fileexplorer.filemanager.activities.Categories
import app.database.FileViewModel
import storage.FileUtils
import app.model.CopyPair
import app.state.SelectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Suppress("DEPRECATION")
open class BaseClass : AppCompatActivity(){

        /**
         * The progress dialog used by both copy and move, assigned by prepareCopy or
         * showProgressDialog. The worker methods only dismiss it, so it must be assigned before
         * they run.
         */
        lateinit var alertDialog: AlertDialog
        /**
         * Counts successful copies or moves, not attempts, and drives both the counter text and
         * the progress bar.
         */
        @JvmField var copiedCount = 0
        lateinit var type: String
        /**
         * Counts the folders visited by collectCopyTasks and is reset by prepareCopy.
         */
        private var scannedCount = 0
        /**
         * Checked by moveSingleFile before each rename and cancelled by the move dialog's cancel
         * button.
         */
        private var moveJob: Job? = null
        /**
         * copyFiles stops taking files once this job is no longer active.
         */
        @JvmField var copyJob: Job? = null
        /**
         * The position of the next item, in pendingCopies for a copy or in
         * SelectionState.selectedFiles for a move. It is incremented before the item is handled,
         * so a failed item is never retried.
         */
        private var copyIndex = 0
        lateinit var sortBy :String
        lateinit var orderBy:String
        /**
         * The value "categories" makes a finished copy or move reload through refreshCategories.
         * Any other value reloads through refreshFileList.
         */
        lateinit var activityName:String
        lateinit var progressIndicator: LinearProgressIndicator
        lateinit var counterView: TextView
        lateinit var totalView: TextView
        /**
         * Non-null while an audio dialog owns a player. showAudioPlayer does nothing while this is
         * set, and the dialog's cancel listener clears it.
         */
        @JvmField var mediaPlayer: MediaPlayer? = null
        lateinit var playButton: ImageView
        lateinit var pauseButton: ImageView
        /**
         * The number of items selected when a move started. moveSingleFile shows its success toast
         * only when copiedCount reaches this value.
         */
        @JvmField var totalCount = 0
        @JvmField
        var destinationFolder: File? = null
        /**
         * Filled by prepareCopy and consumed in order by copyFiles through copyIndex.
         */
        @JvmField var pendingCopies = arrayListOf<CopyPair>()
        @JvmField val mainHandler = Handler(Looper.getMainLooper())
        /**
         * Set for each move from the conflict choice. When true, a name clash gets a numbered
         * name; when false, the clashing item is passed over.
         */
        @JvmField var renameDuplicates = true
        @JvmField
        var searchQuery = ""
        /**
         * Created on first use. ViewModelProvider(this) is keyed to this activity, so each access
         * returns the same FileViewModel.
         */
        val database by lazy { ViewModelProvider(this).get(FileViewModel::class.java) }

        /** Type of the playback progress runnable, as the Java audio listeners name it. */
        abstract class PlaybackRunnable : Runnable

        /** The folder the screen lists: every later step reads it as searchQuery. */
        fun openPath(path: String) {
            searchQuery = path
        }

        /**
         * Sums file lengths recursively, and folders themselves add nothing. For example, a folder
         * holding a.txt of 10 bytes and sub/b.txt of 5 bytes gives 15. A plain file, or a folder
         * that cannot be listed, gives 0 because listFiles returns null for it.
         */
        fun calculateSize(file :File):Long{
            var size:Long = 0
            val files = file.listFiles()

            if (files != null) {
                for (child in files) {
                    if (child.isDirectory) {
                        size += calculateSize(child)
                    } else {
                        size += child.length()
                    }
                }
            }

            return size
        }

    /**
     * Copies the next pending file to its destination and updates the progress.
     *
     * After a successful media scan of the copied file it continues with the
     * following pending file, or finishes once every file has been copied.
     * Nothing is copied once the copy job is no longer active.
     */
    suspend fun copyFiles() {
        // An empty or used-up queue at entry only closes the dialog. This happens, for example,
        // when skip has left every selected item out.
        if (pendingCopies.size <= copyIndex) {
            alertDialog.dismiss()
            return
        }
        // A null copyJob compares as null rather than false, so copying continues.
        if (copyJob?.isActive == false) return
        // copyIndex is advanced before the copy, so an item that throws is not taken again.
        val (srcPath, originalDestPath) = pendingCopies[copyIndex++]
        val sourceFile = File(srcPath)
        // Even a target already numbered by collectCopyTasks is checked again here, because an
        // earlier copy in this run may have created that name.
        val destinationFile =
            if (File(originalDestPath).exists()) {
                getUniqueFile(originalDestPath)
            } else {
                File(originalDestPath)
            }
        // Ensure parent dir exists
        destinationFile.parentFile!!.apply {
            if (!exists()) mkdirs()
        }
        Log.d("copy","copySingleFile:  ${destinationFile.path}")
        Log.d("copy","copySingleFile:  ${sourceFile.path}")

        try {
            FileInputStream(sourceFile).use { input ->
                FileOutputStream(destinationFile).use { output ->
                    input.copyTo(output)
                }
            }
            // Only completed copies raise the count, so after failures the bar ends below its
            // maximum.
            copiedCount++
        } catch (e: IOException) {
            // An unreadable source or an unwritable target is passed over, and the next file is
            // taken.
        }
        withContext(Dispatchers.Main) {
            counterView.text = copiedCount.toString()
            progressIndicator.progress = copiedCount
        }
        // The next file is copied once the scanner has answered, with or without a Uri (a file in a
        // hidden or no-media folder gets none).
        scanPath(destinationFile.path)
        // Continue with the next file, or finish once every file is taken
        if (copyIndex < pendingCopies.size) {
            // The next file is handled by a nested call, and copyIndex carries the position from
            // one call to the next.
            withContext(Dispatchers.Default){
                copyFiles()
            }
        } else {
            withContext(Dispatchers.Main) {
                alertDialog.dismiss()
                if (activityName == "categories") {
                    refreshCategories()
                } else {
                    refreshFileList()
                }
            }
        }
    }

    /**
     * Moves one selected item per call, starting at copyIndex. moveSingleFile calls this again
     * after each item, so the two methods together walk the whole selection.
     */
    suspend fun copyNextFromList() {
        // When the selection is used up, the dialog closes and the list reloads, without the
        // success toast that moveSingleFile shows.
        if (SelectionState.selectedFiles.size <= copyIndex) {
            withContext(Dispatchers.Main) {
                alertDialog.dismiss()
                if (activityName == "categories") {
                    refreshCategories()
                } else {
                    refreshFileList()
                }
            }
            return
        }
        val sourceFile = File(SelectionState.selectedFiles[copyIndex++].path)
        // The moved item keeps its own name inside destinationFolder.
        var destinationFile = File(destinationFolder, sourceFile.name)
        when {
            // Moving an item onto itself closes the dialog and ends the chain, so the items after
            // it are not moved.
            destinationFile == sourceFile -> {
                withContext(Dispatchers.Main){
                    alertDialog.dismiss()
                }
            }

            destinationFile.exists() -> {
                if (renameDuplicates) {
                    // The clash is given a numbered name such as "a 1.txt", and the item is then
                    // moved under that name.
                    withContext(Dispatchers.Default){
                        destinationFile = getUniqueFile(destinationFile.absolutePath)
                        moveSingleFile(sourceFile, destinationFile)
                    }
                } else {
                    withContext(Dispatchers.Default){
                        // With skip chosen, the clashing item stays where it is and the next one
                        // is taken.
                        copyNextFromList()
                    }
                }
            }
            else -> {
                moveSingleFile(sourceFile, destinationFile)
            }
        }
    }

    /**
     * Suspends until the media scanner reports the path, resuming with true only when a Uri came
     * back. Callers use it to wait before the next item.
     */
    private suspend fun scanPath(path: String) = suspendCoroutine<Boolean> { cont ->
        MediaScannerConnection.scanFile(
            this,
            arrayOf(path),
            null
        ) { _, uri ->
            cont.resume(uri != null)
        }
    }

    /**
     * Appends a counter to the file name until no file with that name exists.
     */
    fun getUniqueFile(path: String): File {
        var file = File(path)
        val nameWithoutExtension = file.nameWithoutExtension
        val extension = file.extension
        var counter = 1
        while (file.exists()) {
            // The counter is always added to the original base name: with a.txt and "a 1.txt" both
            // present, the loop tries "a 1.txt" and then gives "a 2.txt". A path that does not
            // exist is returned unchanged.
            file = File(file.parentFile, "$nameWithoutExtension $counter.$extension")
            // A name without an extension gets no trailing dot: "Sub" leads to "Sub 1".
            if (extension.isEmpty()) file = File(file.parentFile, "$nameWithoutExtension $counter")
            counter++
        }
        return file
    }


    /**
     * Asks once for all selected items, and only when at least one of them already exists by name
     * in destinationFolder. Skip reports 1 and rename reports 3. With no clash, 3 is reported at
     * once and no dialog is shown.
     */
    private fun showConflictDialog(
        onDecision: (resolution: Int) -> Unit
    ) {
        val needsPrompt = SelectionState.selectedFiles.any { file ->
            File(destinationFolder, file.name).exists()
        }

        if (!needsPrompt) {
            onDecision(3)
            return
        }

        val builder = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.same_file_rename, null)
        val msg = view.findViewById<TextView>(R.id.message_renamefile)
        val skip = view.findViewById<Button>(R.id.btn_skip_renamefile)
        val rename = view.findViewById<Button>(R.id.btn_rename_renamefile)

        msg.text = "Files or Folders with same name already exists.Select your action for all items."
        builder.setView(view)

        val dialog = builder.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back and outside taps cannot close this dialog, so it closes only through one of its two
        // buttons.
        dialog.setCancelable(false)
        dialog.show()

        skip.setOnClickListener {
            onDecision(1)
            dialog.dismiss()
        }
        rename.setOnClickListener {
            onDecision(3)
            dialog.dismiss()
        }
    }

    /**
     * Resets the shared counters and the queue before a new copy, so an earlier run's state does
     * not leak into this one.
     */
    fun prepareCopy() {
            scannedCount = 0
            copiedCount = 0
            copyIndex = 0
            pendingCopies.clear()

            val builder = MaterialAlertDialogBuilder(this)
            builder.setCancelable(true)
            builder.setView(layoutInflater.inflate(R.layout.preparing_dialogue, null))

            val preparingDialog = builder.create()
            preparingDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // This call on the created dialog comes after the builder's setCancelable(true), so
            // the dialog cannot be cancelled.
            preparingDialog.setCancelable(false)

            showConflictDialog { resolution ->
                    copyJob = CoroutineScope(Dispatchers.Default).launch {
                        withContext(Dispatchers.Main) { preparingDialog.show() }
                        // Collect every file to copy; skipped duplicates are left out
                        for (item in SelectionState.selectedFiles) {
                            val source = File(item.path)
                            if (source.isDirectory) {
                                // When skip is chosen, a folder whose name exists is left out and
                                // any other folder is copied whole.
                                if (resolution != 1 || !File(destinationFolder, source.name).exists()) {
                                    // With skip chosen, a folder that reaches this point is not
                                    // yet at the destination, so 0 is passed and all of its files
                                    // are queued. Rename passes 3.
                                    pendingCopies.addAll(collectCopyTasks(source, destinationFolder, source, if (resolution == 1) 0 else resolution))
                                }
                            } else {
                                val target = File(destinationFolder, source.name)
                                if (resolution != 1 || !target.exists()) {
                                    // The target keeps the plain name. copyFiles numbers it if
                                    // that name exists when its turn comes.
                                    pendingCopies.add(CopyPair(source.absolutePath, target.absolutePath))
                                }
                            }
                        }
                        withContext(Dispatchers.Main) {
                            preparingDialog.dismiss()
                            val view = layoutInflater.inflate(R.layout.progress_indicator_copy, null)
                            counterView = view.findViewById(R.id.counter)
                            totalView = view.findViewById(R.id.total)
                            progressIndicator = view.findViewById(R.id.pi_copy)
                            view.findViewById<Button>(R.id.btnCancelProgressDialogue)
                                .setOnClickListener(ProgressCancelClickListener(0, this@BaseClass))
                            // The total and the bar's maximum both equal the queue size. With 12
                            // pairs, for example, the text reads "/12" and the bar fills at 12
                            // copies.
                            totalView.text = "/${pendingCopies.size}"
                            progressIndicator.max = pendingCopies.size
                            counterView.text = "0"
                            alertDialog = MaterialAlertDialogBuilder(this@BaseClass).setView(view).create()
                            alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            alertDialog.setCancelable(false)
                            alertDialog.show()
                        }
                        // Copying runs in the same coroutine, so copyJob stays active for the
                        // whole copy.
                        copyFiles()
                }
            }
        }
    /**
     * sourceRoot is the top-level folder being copied. Relative paths are taken from it and
     * put under its name at the destination, or under one numbered name when that folder exists
     * there. For example, with /s/A copied to /d, the file /s/A/b/c.txt maps to the directory
     * /d/A/b, or to /d/A 1/b when /d/A exists.
     */
    fun collectCopyTasks(sourceFolder: File, destinationFolder: File?, sourceRoot: File,resolution: Int): ArrayList<CopyPair>{
        // Counts each folder entered, including the top-level one.
        scannedCount++
        val copyPairs = arrayListOf<CopyPair>()
        // Every child is visited, hidden ones too. A folder that cannot be listed adds no pairs.
        val children = sourceFolder.listFiles()
        if (children != null) {
            for (child in children) {
                if (child.isDirectory) {
                    copyPairs.addAll(collectCopyTasks(child, destinationFolder,sourceRoot,resolution))
                } else {
                    val dir: File = when {
                        // A file lying directly in destinationFolder maps to the same name there.
                        destinationFolder == child.parentFile -> File(destinationFolder, child.name)
                        else -> {
                            // The part of the parent path after the root: for /s/A/b this gives
                            // "/b", and for a file directly in /s/A it gives "".
                            val relativePath = child.parent!!.substringAfter(sourceRoot.path)
                            // Only the root folder's name is numbered. As long as nothing has been
                            // copied yet, every file of one root gets the same root target, /d/A
                            // or "/d/A 1".
                            File(getUniqueFile(File(destinationFolder, sourceRoot.name).path), relativePath)
                        }
                    }
                    // The target folder gets a number too if a folder of that name already exists
                    // there.
                    val newChild = getUniqueFile(dir.absolutePath)
                    // With resolution 1 (skip), files are queued only when the folder is not yet at
                    // the destination.
                    if (resolution != 1 || !File(destinationFolder, sourceRoot.name).exists()) {
                        val destPath = File(newChild, child.name).absolutePath
                        // For example, /s/A/b/c.txt gives /d/A/b/c.txt, or "/d/A/b/c 1.txt" when
                        // that file already exists.
                        val destChild = getUniqueFile(destPath)
                        copyPairs.add(CopyPair(child.absolutePath, destChild.absolutePath))
                    }
                }
            }
        }
        return copyPairs
    }

    /**
     * Prepares the move progress dialog, asks for the conflict choice, and then starts the move
     * chain in moveJob.
     */
    fun showProgressDialog() {

        val builder = MaterialAlertDialogBuilder(this)
        builder.setCancelable(false)
        val view = layoutInflater.inflate(R.layout.progress_indicator_copy,null)
        builder.setView(view)
        copiedCount = 0
        copyIndex = 0
        // The total is fixed here from the selection. moveSingleFile compares copiedCount with it
        // to decide on the success toast.
        totalCount = SelectionState.selectedFiles.size
        counterView = view.findViewById<TextView>(R.id.counter)
        val heading= view.findViewById<TextView>(R.id.titleDialogue)
        totalView = view.findViewById(R.id.total)
        val cancel = view.findViewById<Button>(R.id.btnCancelProgressDialogue)
        progressIndicator = view.findViewById<LinearProgressIndicator>(R.id.pi_copy)
        alertDialog = builder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        totalView.text= "/$totalCount"
        heading.text = "Moving Files"
        progressIndicator.max=totalCount
        counterView.text = "0"
        showConflictDialog { resolution ->
            renameDuplicates = resolution != 1
            moveJob = CoroutineScope(Dispatchers.Default).launch {
                withContext(Dispatchers.Main) { alertDialog.show() }
                copyNextFromList()
            }
            // The cancel action is attached only after a choice is made, once moveJob exists.
            cancel.setOnClickListener {
                // The progress dialog is dismissed one second after the tap.
                // The move stops before the next item; the count is then shown and the list
                // reloaded.
                moveJob?.cancel()
                Handler(Looper.getMainLooper()).postDelayed({
                    alertDialog.dismiss()
                    MoveCompleteRunnable(this).run()
                },1000)
            }
        }


    }

    suspend fun moveSingleFile(sourceFile: File, destinationFile: File) {
        // Returns without moving when moveJob has finished or been cancelled.
        if (moveJob?.isActive == false) return
        // File.renameTo returns false when the move cannot be done as a rename, for example across
        // mount points. That item is then passed over and the next one taken.
        if (!sourceFile.renameTo(destinationFile)) return copyNextFromList()

        // Only successful renames are counted here.
        copiedCount++
        withContext(Dispatchers.Main){
            counterView.text = copiedCount.toString()
            progressIndicator.progress = copiedCount
        }
        // The old path is scanned as well, so the media store sees the item's old location again
        // after the move.
        CoroutineScope(Dispatchers.Default).launch {
            MediaScannerConnection.scanFile(
                this@BaseClass,
                arrayOf(sourceFile.path),
                null,null
            )
        }
        // The next item is taken once the scanner has answered, with or without a Uri.
        scanPath(destinationFile.path)
        // Continue with the next item, or finish once every item is moved
        if (copiedCount < SelectionState.selectedFiles.size) {
            withContext(Dispatchers.Default){
                    copyNextFromList()
            }
        } else if(copiedCount==totalCount) {
            withContext(Dispatchers.Main) {
                alertDialog.dismiss()
                if(copiedCount>1) {
                    Toast.makeText(
                        this@BaseClass, "${copiedCount} Items moved Successfully!",
                        Toast.LENGTH_SHORT
                    ).show()
                }else if(copiedCount==1){
                    Toast.makeText(
                        this@BaseClass, "${copiedCount} Item moved Successfully!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (activityName == "categories") {
                    refreshCategories()
                } else {
                    refreshFileList()
                }

            }
        }
    }
    /**
     * Reloads the category list. While Categories.searchText is not empty, it searches for
     * searchQuery within type, passing "_display_name" and "ASC"; otherwise it loads the category
     * with the screen's sortBy and orderBy.
     */
    fun refreshCategories() {

        if (Categories.searchText.isNotEmpty()) {
            database.searchFiles(
                searchQuery,
                "_display_name",
                "ASC",
                type
            )
        } else {
            database.loadCategory(
                type,
                sortBy,
                orderBy
            )
        }
    }
    /**
     * Reloads the folder at searchQuery with the screen's sort settings.
     */
    fun refreshFileList() {
        database.loadFolder(
            searchQuery,
            sortBy,
            orderBy
        )
    }


    fun openFile(file: File) {
        val uri: Uri
        // Above API 23, the file is shared through a FileProvider content Uri whose authority is
        // the package name plus ".provider". Older versions pass a plain file Uri.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".provider", file)
        } else {
            uri = Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_VIEW)
        val mime = MimeTypeMap.getSingleton()
        val uriText = uri.toString()
        // A Uri ending in .apk gets the package archive type. Any other file takes the type for
        // its extension, which is null when the extension is unknown.
        intent.setDataAndType(
            uri,
            if (uriText.endsWith(".apk")) "application/vnd.android.package-archive" else mime.getMimeTypeFromExtension(
                file.extension
            )
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The file is marked recent before the launch, so the mark is kept even when no app can
        // open it. An existing row is updated; otherwise a new row is inserted.
        val fileItem = database.getFile(file.path)
        if (fileItem != null) {
            fileItem.isRecent = true
            fileItem.recentDate = System.currentTimeMillis()
            database.updateFileItem(fileItem)
        } else {
            val newFileItem = FileUtils.toFileItem(file.path)
            newFileItem.isRecent = true
            newFileItem.recentDate = System.currentTimeMillis()

            database.insertFileItem(newFileItem)
        }
        // The read grant lets the receiving app open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "No App found to handle this action!", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Opens a bottom dialog that plays the file, with a seek bar, elapsed and total time, play and
     * pause buttons, and a close button.
     */
    fun showAudioPlayer(file: File) {
        if (mediaPlayer == null) {
            val builder = AlertDialog.Builder(this)
            val view: View = LayoutInflater.from(this).inflate(R.layout.audio_player_dialogue,null)
            val audioName = view.findViewById<TextView>(R.id.tvNameAudio)
            val parent = view.findViewById<ConstraintLayout>(R.id.cl_parent)
            val tvStartTime = view.findViewById<TextView>(R.id.playerPosition)
            val tvEndTime = view.findViewById<TextView>(R.id.playerDuration)
            playButton = view.findViewById(R.id.ivPlayAudio)
            pauseButton = view.findViewById(R.id.ivPauseAudio)
            val crossButton = view.findViewById<ImageView>(R.id.ivCrossAudio)
            val seekbar = view.findViewById<SeekBar>(R.id.seekbar)

            builder.setView(view)
            val alertAudioPlayer = builder.create()
            alertAudioPlayer.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            alertAudioPlayer.window?.setGravity(Gravity.BOTTOM)
            alertAudioPlayer.show()
            // The screen stays on while audio plays. Every pause, stop or close clears this flag
            // again.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Moves the seek bar to the current position every 500 ms, and stops reposting once
            // the player has been cleared.
            val runnable : Runnable  = object:Runnable{
                override fun run() {
                    if(mediaPlayer==null) return
                    seekbar.progress = mediaPlayer!!.currentPosition
                    mainHandler.postDelayed(this, 500)
                }
            }
            mediaPlayer = MediaPlayer.create(this, Uri.fromFile(file))
            // A file the player cannot decode gives no player: the dialog is closed and nothing
            // plays.
            if (mediaPlayer == null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                return alertAudioPlayer.dismiss()
            }
            audioName.text = file.name
            // Duration is in milliseconds and is turned into whole seconds: 125000 ms gives 125 s.
            val  (mins, secs) = getMinsAndSecsFromSeconds(mediaPlayer!!.duration/1000)
            // Seconds take two digits, so the text reads "2:05".
            tvEndTime.text = "$mins:%02d".format(secs)
            // The bar's range is in milliseconds, so a bar value can be passed straight to seekTo.
            seekbar.max = mediaPlayer!!.duration
            mediaPlayer?.start()
            mainHandler.postDelayed(runnable, 0)
            // Both buttons toggle in the same way: a playing player pauses, and a paused one
            // resumes, restarting the seek bar updates.
            playButton.setOnClickListener {
                mediaPlayer?.let{
                        if(it.isPlaying){
                            it.pause()
                            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            playButton.visibility = View.VISIBLE
                            pauseButton.visibility = View.GONE
                        }else{
                            it.start()
                            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            playButton.visibility = View.GONE
                            pauseButton.visibility = View.VISIBLE
                            mainHandler.postDelayed(runnable,0)
                        }
                }
            }
            pauseButton.setOnClickListener {
                mediaPlayer?.let{
                        if(it.isPlaying){
                            it.pause()
                            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            playButton.visibility = View.VISIBLE
                            pauseButton.visibility = View.GONE
                        }else{
                            it.start()
                            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            playButton.visibility = View.GONE
                            pauseButton.visibility = View.VISIBLE
                            mainHandler.postDelayed(runnable,0)
                        }
                }
            }
            seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Updates that the timer makes to the bar also reach this method. Only a
                    // user's drag seeks the player, but the elapsed time is refreshed on every
                    // change.
                    if (fromUser) {
                        mediaPlayer?.seekTo(progress)
                    }
                    val  (mins, secs) = getMinsAndSecsFromSeconds(mediaPlayer!!.currentPosition/1000)
                    tvStartTime.text = "$mins:%02d".format(secs)


                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            // When playback ends, the play button is shown again and the screen may turn off.
            mediaPlayer?.setOnCompletionListener {
                playButton.visibility = View.VISIBLE
                pauseButton.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            crossButton.setOnClickListener {
                mediaPlayer?.let{
                    playButton.visibility = View.VISIBLE
                    pauseButton.visibility = View.GONE
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    // The player is stopped and reset here. Cancelling the dialog then runs the
                    // cancel listener, which releases it.
                    mediaPlayer?.stop()
                    mediaPlayer?.reset()
                    mainHandler.removeCallbacks(runnable)
                }
                alertAudioPlayer.cancel()
            }
            alertAudioPlayer.setOnCancelListener {
                playButton.visibility = View.VISIBLE
                pauseButton.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                mediaPlayer?.stop()
                // Releasing the player and clearing the field allows the next call to
                // showAudioPlayer to open a new player.
                mediaPlayer?.release()
                mediaPlayer = null
                mainHandler.removeCallbacks(runnable)
            }
        }
    }
    /**
     * Splits whole seconds into minutes and the remaining seconds: 125 gives (2, 5).
     */
    private fun getMinsAndSecsFromSeconds(seconds:Int) : Pair<Int,Int>{
        val mins = seconds/60
        val secs = seconds%60
        return Pair(mins, secs)
    }

    fun showRenameDialog(file: File) {
        val builder = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.rename_dialogue, null)
        val textInputLayout = view.findViewById<TextInputLayout>(R.id.ti_new_name)

        val rename = view.findViewById<Button>(R.id.btn_rename_rename_dialogue)
        val cancel = view.findViewById<Button>(R.id.btn_cancel_rename_dialogue)
        builder.setView(view)
        val renameAlertDialogue = builder.create()
        renameAlertDialogue.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Only the text after the last dot is dropped: "photo.jpg" gives "photo", "archive.tar.gz"
        // gives "archive.tar", and a name without a dot stays whole.
        val name = file.name.substringBeforeLast(".")
        textInputLayout.editText?.setText(name)
        // setFocusable with an int argument exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textInputLayout.setFocusable(View.FOCUSABLE)
        }
        renameAlertDialogue.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Places the cursor at the end of the prefilled name.
        textInputLayout.editText?.setSelection(name.length)
        textInputLayout.editText?.setSelectAllOnFocus(true)
        renameAlertDialogue.show()
        textInputLayout.requestFocus()
        rename.setOnClickListener(
            RenameConfirmClickListener(
                textInputLayout,
                file,
                this,
                renameAlertDialogue
            )
        )
        cancel.setOnClickListener { renameAlertDialogue.dismiss() }
    }
    /**
     * Scans both paths. Only the scan of destFile reports back, through
     * MediaScanCompletedListener.
     */
    fun scanFiles(destFile: File,file: File) {
        MediaScannerConnection.scanFile(this, arrayOf(file.toString()
        ), null, null)
        MediaScannerConnection.scanFile(this,
            arrayOf(destFile.toString()),null, MediaScanCompletedListener(this))
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases a player still held when the activity is destroyed and lets the screen turn
        // off.
        if (mediaPlayer!=null) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            mediaPlayer= null
        }
    }
    override fun onPause() {
        super.onPause()
        if (mediaPlayer!=null) {
            // Playback pauses while the activity is in the background. The buttons were bound when
            // the player was created, so they are set whenever mediaPlayer is not null.
            if(mediaPlayer!!.isPlaying){
                mediaPlayer?.pause()
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                playButton.visibility = View.VISIBLE
                pauseButton.visibility = View.GONE
            }
        }
    }
}

// Instance forms of FileViewModel's static loaders, as the category refresh calls them.
private fun FileViewModel.searchFiles(query: String, orderBy: String, sortBy: String, keyword: String) =
    FileViewModel.searchFiles(this, query, orderBy, sortBy, keyword)
/**
 * Forwards to FileViewModel.loadMediaFiles with the arguments in the same order.
 */
private fun FileViewModel.loadCategory(type: String, sortBy: String, orderBy: String) =
    FileViewModel.loadMediaFiles(this, type, sortBy, orderBy)
