/*
 * Mirrors the activity's delete counter onto a text view and a progress bar each time it runs;
 * when delCounter is 7 it shows "7" and sets the progress to 7.
 */
package app.listeners;

import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.manager.fileexplorer.filemanager.activities.InternalStorage;

public final class StorageProgressRunnable implements Runnable {

    public final InternalStorage activity;
    public final TextView countView;
    public final LinearProgressIndicator progressBar;

    public StorageProgressRunnable(InternalStorage activity, TextView countView, LinearProgressIndicator progressBar) {
        this.activity = activity;
        this.countView = countView;
        this.progressBar = progressBar;

    }

    @Override
    public final void run() {
        InternalStorage internalStorageActivity = this.activity;
        TextView textView = this.countView;
        LinearProgressIndicator linearProgressIndicator = this.progressBar;
        // The counter is read once so the text and the bar show the same value; it touches views,
        // so it must run on the main thread.
        int deleteCounter = internalStorageActivity.delCounter;

        textView.setText(String.valueOf(deleteCounter));
        linearProgressIndicator.setProgress(deleteCounter);

    }
}
