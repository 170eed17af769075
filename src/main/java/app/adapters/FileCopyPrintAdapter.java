/*
 * Hands an existing file to the Android print framework without rendering it. onLayout reports one
 * document of unknown page count, and onWrite then copies the file's bytes unchanged into the
 * descriptor the framework supplies. The framework calls onLayout before onWrite, and filePath is
 * the only state the two share; it is opened fresh on each write. Both methods check the
 * cancellation signal and answer only through the framework callbacks.
 */
package app.adapters;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import runtime.Checks;

public final class FileCopyPrintAdapter extends PrintDocumentAdapter {
    /**
     * Read only in onWrite, so the file must still exist at that path when printing starts, not
     * just when the adapter is built.
     */
    public final String filePath;

    public FileCopyPrintAdapter(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        try {
            Checks.checkNotNull(cancellationSignal);
            if (cancellationSignal.isCanceled()) {
                if (callback != null) {
                    callback.onLayoutCancelled();
                }
            } else {
                // The page count is left unknown because the bytes are passed through unparsed, so
                // nothing here can count pages.
                PrintDocumentInfo build = new PrintDocumentInfo.Builder(" file name").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
                if (callback != null) {
                    // The second argument tells the framework whether the layout changed; equal
                    // old and new attributes report no change. Any exception from the checks or
                    // callbacks is swallowed by the catch below, and the framework then gets no
                    // layout answer.
                    callback.onLayoutFinished(build, !Checks.areEqual(oldAttributes, newAttributes));
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        try {
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                File file = new File(this.filePath);
                inputStream = new FileInputStream(file);
                outputStream = new FileOutputStream(destination != null ? destination.getFileDescriptor() : null);

                // Copies in 16 KiB chunks, so a large file never has to fit in memory at once.
                byte[] buffer = new byte[16384];

                int sizeRead;
                while ((sizeRead = inputStream.read(buffer)) >= 0) {
                    // Cancellation is checked before each write, so a cancel stops at a chunk
                    // boundary and the chunk just read is never written.
                    Checks.checkNotNull(cancellationSignal);
                    if (cancellationSignal.isCanceled()) {
                        break;
                    }
                    outputStream.write(buffer, 0, sizeRead);
                }

                // Checked again after the loop to tell a cancelled copy apart from one that
                // reached end of file.
                Checks.checkNotNull(cancellationSignal);
                if (cancellationSignal.isCanceled()) {
                    if (callback != null) {
                        callback.onWriteCancelled();
                    }
                } else {
                    if (callback != null) {
                        // The whole file was written, so the framework is told every page was
                        // produced rather than a subset of the requested pages.
                        callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                    }
                }
            } catch (Exception e) {
                // Open, read and write errors all end here. A null destination also lands here,
                // because the output stream cannot be built on a null descriptor.
                if (callback != null) {
                    callback.onWriteFailed(e.getMessage());
                }
            } finally {
                // Closing runs after every outcome, so both descriptors are released whether the
                // copy finished, was cancelled or failed.
                try {
                    Checks.checkNotNull(inputStream);
                    inputStream.close();
                    Checks.checkNotNull(outputStream);
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Exception ignored) {
            // Streams that were never opened and failing callbacks end the write silently
        }
    }
}
