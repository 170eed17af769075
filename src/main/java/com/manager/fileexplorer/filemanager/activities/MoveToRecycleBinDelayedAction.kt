/*
 * Schedules the item-deletion runnable on the main thread one second later and returns whether it
 * was queued.
 */
package com.manager.fileexplorer.filemanager.activities

import android.os.Handler
import android.os.Looper
import app.listeners.DeleteItemsRunnable

class MoveToRecycleBinDelayedAction(
    private val storage: InternalStorage
) {fun run(): Boolean {
    return Handler(Looper.getMainLooper()).postDelayed(DeleteItemsRunnable(storage), 1000)

}

}
