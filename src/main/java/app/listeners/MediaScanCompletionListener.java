/*
 * Resumes a suspended coroutine when a media scan finishes. The stored continuation is resumed
 * with true whatever path and Uri the scanner reports.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kotlin.coroutines.Continuation;

public final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Continuation<Boolean> continuation;

    public MediaScanCompletionListener(Continuation<Boolean> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        // The Uri is null when a scan fails, but it is not looked at, so the coroutine receives
        // true in that case too.
        this.continuation.resumeWith(Boolean.TRUE);
    }
}
