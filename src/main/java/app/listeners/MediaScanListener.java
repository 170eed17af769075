/*
 * Bridges a media-scanner callback into a coroutine: when the scan reports completion, the waiting
 * continuation resumes with true, whatever path or Uri the scan returned, including the null Uri
 * the scanner passes when a scan fails.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import kotlin.coroutines.Continuation;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Continuation<Boolean> callback;

    public MediaScanListener(Continuation<Boolean> cancellableCallback) {
        this.callback = cancellableCallback;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        this.callback.resumeWith(Boolean.TRUE);
    }
}
