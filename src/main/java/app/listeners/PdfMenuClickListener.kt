/*
 * Handles the PDF viewer's toolbar menu. Print sends the viewed file to the system print service
 * through FileCopyPrintAdapter. Share offers the file to other apps through a FileProvider content
 * URI. Both actions read the activity's pdfPath.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import app.adapters.FileCopyPrintAdapter
import com.manager.fileexplorer.filemanager.R
import com.manager.fileexplorer.filemanager.activities.PdfViewActivity
import java.io.File

class PdfMenuClickListener(val activity: PdfViewActivity) : Toolbar.OnMenuItemClickListener {
  override fun onMenuItemClick(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.print -> {
        // The !! sits outside the try, so a null pdfPath throws instead of showing the toast.
        val path = activity.pdfPath!!
        try {
          val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
          val adapter = FileCopyPrintAdapter(path)
          printManager.print("Print Pdf", adapter, PrintAttributes.Builder().build())
        } catch (e: Exception) {
          Toast.makeText(activity, "${e.message}", Toast.LENGTH_SHORT).show()
        }
        return true
      }
      R.id.share -> {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
          flags = Intent.FLAG_ACTIVITY_NEW_TASK
          // getUriForFile needs this authority to match a provider declared by the app; otherwise
          // it throws.
          putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.manager.fileexplorer.filemanager.provider", File(activity.pdfPath!!)))
          // Without this grant the receiving app could not read the content URI.
          addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
          type = "application/pdf"
        }
        activity.startActivity(Intent.createChooser(shareIntent, "Share File Via"))
        return true
      }
      else -> return false
    }
  }
}
