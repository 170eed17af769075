/*
 * Copies the activity's restoredCount into the restore dialog's counter text and progress
 * indicator in one step.
 */
package app.listeners;

import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

/**
 * Each run reads restoredCount at run time, not post time, and shows the same count in the text
 * and the indicator.
 */
public final class RestoreProgressRunnable implements Runnable {
    public final RecycleBinActivity activity;
    public final TextView counterView;
    public final LinearProgressIndicator progressIndicator;

    public RestoreProgressRunnable(RecycleBinActivity activity, TextView counterView, LinearProgressIndicator progressIndicator) {
        this.activity = activity;
        this.counterView = counterView;
        this.progressIndicator = progressIndicator;
    }

    @Override
    public final void run() {
        RecycleBinActivity owner = activity;
        TextView counter = counterView;
        LinearProgressIndicator progress = progressIndicator;
        // These calls change views, so under Android's threading rules the runnable has to be run
        // on the main thread, for example through a post.
        int count = owner.restoredCount;
        counter.setText(String.valueOf(count));
        progress.setProgress(count);
    }
}
