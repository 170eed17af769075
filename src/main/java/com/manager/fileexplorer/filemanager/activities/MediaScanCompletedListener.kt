/*
 * Turns a media-scan completion callback into a coroutine result, resuming with true whatever path
 * or uri is reported.
 */
package com.manager.fileexplorer.filemanager.activities

import android.media.MediaScannerConnection
import android.net.Uri
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MediaScanCompletedListener(
    cancellable: Continuation<Boolean>
) : MediaScannerConnection.OnScanCompletedListener {
    private val continuation = cancellable

    override fun onScanCompleted(path: String?, uri: Uri?) {
        continuation.resume(true)
    }
}
