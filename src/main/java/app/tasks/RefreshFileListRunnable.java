/*
 * Wraps one refreshFileList call on the given BaseClass in a Runnable, so it can be posted or
 * scheduled for later.
 */
package app.tasks;

import app.listeners.BaseClass;

/** Refreshes the file list of the given screen (posted one second after a copy). */
public final class RefreshFileListRunnable implements Runnable {
    public final int kind;
    public final BaseClass activity;

    public RefreshFileListRunnable(int kind, BaseClass activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshFileList();
    }
}
