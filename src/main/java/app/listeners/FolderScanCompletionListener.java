/*
 * Lets coroutine code wait for MediaScannerConnection: the scanner invokes onScanCompleted, and
 * the stored continuation is resumed, ending the suspension.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kotlin.coroutines.Continuation;

/**
 * Resumes the suspended caller with true when the media scan completes. The reported path and URI
 * are not used.
 */
public final class FolderScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Resumed once for each onScanCompleted call.
     */
    public final Continuation<Boolean> callback;

    public FolderScanCompletionListener(Continuation<Boolean> continuation) {
        this.callback = continuation;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        this.callback.resumeWith(Boolean.TRUE);
    }
}
