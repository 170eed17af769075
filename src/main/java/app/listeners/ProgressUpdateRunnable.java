/*
 * Pushes the processedCount of Categories into a counter text and a linear progress bar, reading
 * the count at the moment each run executes.
 */
package app.listeners;

import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.manager.fileexplorer.filemanager.activities.Categories;

public final class ProgressUpdateRunnable implements Runnable {
    public final TextView counterView;
    public final Categories categories;
    public final LinearProgressIndicator progressBar;

    public ProgressUpdateRunnable(TextView counterView, Categories categories, LinearProgressIndicator progressBar) {
        this.counterView = counterView;
        this.categories = categories;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        this.counterView.setText(String.valueOf(this.categories.processedCount));
        // Progress as a percentage of the selected files
        this.progressBar.setProgress((int) ((float) this.categories.processedCount / this.categories.selectedCount * 100.0F));
    }
}
