/*
 * Prepares a copy of the current selection by walking SelectionState.selectedFiles, queuing source
 * and destination pairs on base.pendingCopies and adding up their sizes. If the total fits in the
 * destination's usable space, the calling dialog is swapped for a non-cancelable progress dialog,
 * whose counter, total and indicator views are stored on base. Then base.copyFiles runs on a
 * background dispatcher. Otherwise the dialog is dismissed and a toast is shown.
 */
package app.listeners

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import android.widget.Toast
import app.model.CopyPair
import app.state.SelectionState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.manager.fileexplorer.filemanager.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Coroutine task that collects the files to copy, checks the free space and initializes the progress dialog.
 */
class CopyFilesTask(
    private val base: BaseClass,
    private val mode: Int,
    private val dialog: androidx.appcompat.app.AlertDialog
) {
    suspend operator fun invoke() {
        // Every mode except 1 sets renameDuplicates to true.
        base.renameDuplicates = mode != 1
        base.totalCount = 0
        var totalSize = 0L
        for (file in SelectionState.selectedFiles) {
            var size: Long
            if (file.isDirectory) {

                val folder = File(file.path)
                // If a directory is selected while destinationFolder is null, this throws, so the
                // folder must be set before invoke.
                val destinationFolder = base.destinationFolder!!
                base.pendingCopies.addAll(
                    base.collectCopyTasks(folder, destinationFolder, File(file.path), mode)
                )
                size = base.calculateSize(File(file.path))
            } else {
                // For files, mode 2 picks a unique destination name and mode 3 keeps
                // the same name. Other modes queue nothing, but the size is still added.
                if (mode == 2) {
                    val absolutePath = File(base.destinationFolder, file.name).absolutePath
                    val dest = base.getUniqueFile(absolutePath)
                    base.pendingCopies.add(CopyPair(file.path, dest.absolutePath))
                } else if (mode == 3) {
                    val targetPath = File(base.destinationFolder, file.name).absolutePath
                    base.pendingCopies.add(CopyPair(file.path, targetPath))
                }
                size = File(file.path).length()
            }
            totalSize += size
        }
        // totalCount counts queued pairs, not bytes, so the progress maximum set below is in
        // pairs. For example, mode 2 with two plain files shows "/2".
        base.totalCount = base.pendingCopies.size
        // The comparison is strict. A total of exactly the usable space, such as 500 bytes against
        // 500, takes the "Not Enough Space!" branch.
        if (totalSize < File(base.destinationFolder!!.path).usableSpace) {
            withContext(Dispatchers.Main) {
                dialog.dismiss()
                val builder = MaterialAlertDialogBuilder(base)
                builder.setCancelable(false)
                val view = base.layoutInflater.inflate(R.layout.progress_indicator_copy, null)
                builder.setView(view)
                base.counterView = view.findViewById(R.id.counter)
                base.totalView = view.findViewById(R.id.total)
                base.progressIndicator = view.findViewById(R.id.pi_copy)
                val btnCancelProgress = view.findViewById<Button>(R.id.btnCancelProgressDialogue)
                base.alertDialog = builder.create()
                base.alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                base.alertDialog.show()
                base.totalView.text = "/" + base.totalCount
                base.progressIndicator.max = base.totalCount
                base.counterView.text = "0"
                btnCancelProgress.setOnClickListener(ProgressCancelClickListener(0, base))
                // copyFiles runs on Dispatchers.Default, and the Main block resumes only after it
                // returns.
                withContext(Dispatchers.Default) { base.copyFiles() }
            }
        } else {
            withContext(Dispatchers.Main) {
                dialog.dismiss()
                Toast.makeText(base, "Not Enough Space!", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
