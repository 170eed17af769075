package app.listeners

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each call lowers the total by one, so the run finishes once copiedCount reaches the reduced
 * total.
 */
suspend fun CoroutineScope.skipMoveItem(baseClass: BaseClass)
{
    // Views, the dialog and Toast are only touched on the main thread.
    withContext(Dispatchers.Main)
    {
        // Decrement the total count.
        baseClass.totalCount -= 1

        // Update the total view.
        baseClass.totalView.text = "/${baseClass.totalCount}"

        // Update the progress indicator maximum based on the total count.
        baseClass.progressIndicator.max = baseClass.totalCount

        // Check if the moved count equals the total count, indicating all items were moved.
        if (baseClass.copiedCount == baseClass.totalCount) {

            // Dismiss the alert dialog.
            baseClass.alertDialog.dismiss()

            // Show a toast message indicating the completion of moving.
            if (baseClass.copiedCount == 1) {
                Toast.makeText(baseClass, "${baseClass.copiedCount} Item moved Successfully!", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(baseClass, "${baseClass.copiedCount} Items moved Successfully!", Toast.LENGTH_SHORT).show()
            }

            // If the activity is categories, refresh the category list; otherwise, refresh the file list.
            if (baseClass.activityName == "categories") {
                baseClass.refreshCategories()

            } else {
                baseClass.refreshFileList()
            }
        }
    }

    // Continue with the next item while some remain.
    if (baseClass.copiedCount < baseClass.totalCount) {
        // This runs after the main-thread block, so it sees the updated total; equal counts start
        // nothing further.
        baseClass.copyNextFromList()
    }
}
