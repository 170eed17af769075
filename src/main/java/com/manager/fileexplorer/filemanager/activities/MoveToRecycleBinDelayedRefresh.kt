/*
 * Queues the delete completion runnable on the main looper after a one-second delay and returns
 * whether posting succeeded.
 */
package com.manager.fileexplorer.filemanager.activities

import android.os.Handler
import android.os.Looper
import app.listeners.DeleteCompletionRunnable

class MoveToRecycleBinDelayedRefresh(
    private val storage: InternalStorage
) {fun request(): Boolean {
    return Handler(Looper.getMainLooper()).postDelayed(
        DeleteCompletionRunnable(storage, 1), 1000)
}

}
