package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import callbacks.CancellableResultCallback;
import callbacks.ResultCallback;

/**
 * Reports success for every completed scan, and the scanned path and uri are ignored.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ResultCallback<Boolean> callback;

    public MediaScanListener(CancellableResultCallback cancellableCallback) {
        this.callback = cancellableCallback;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        this.callback.resume(Boolean.TRUE);
    }
}
