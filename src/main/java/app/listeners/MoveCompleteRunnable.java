/*
 * Runs after a move finishes. It dismisses the progress dialog, reports how many items moved, and
 * refreshes either the category view or the file list depending on getActivityName().
 */
package app.listeners;

import android.widget.Toast;

public final class MoveCompleteRunnable implements Runnable {
    public final BaseClass activity;

    public MoveCompleteRunnable(BaseClass baseClass) {
        this.activity = baseClass;
    }

    @Override
    public final void run() {
        this.activity.alertDialog.dismiss();
        BaseClass baseClass = this.activity;
        int copiedCount = baseClass.copiedCount;
        // Plural above 1, singular at exactly 1, and no toast for 0 or less.
        if (copiedCount > 1) {
            Toast.makeText(baseClass, String.valueOf(this.activity.copiedCount) + " Items moved Successfully!", Toast.LENGTH_SHORT).show();
        } else if (copiedCount == 1) {
            Toast.makeText(baseClass, String.valueOf(this.activity.copiedCount) + " Item moved Successfully!", Toast.LENGTH_SHORT).show();
        }
        if ("categories".equals(this.activity.getActivityName())) {
            this.activity.refreshCategories();
        } else {
            this.activity.refreshFileList();
        }
    }
}
