/*
 * Posts a progress update for the label and indicator to the main thread after 500 ms. A true
 * result means it was queued, not that it has run.
 */
package com.manager.fileexplorer.filemanager.activities

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import app.listeners.ProgressUpdateRunnable
import com.google.android.material.progressindicator.LinearProgressIndicator

class MoveToRecycleBinProgress(
    private val view: TextView,
    private val categories: Categories,
    private val indicator: LinearProgressIndicator
) {fun run(): Boolean {
    return Handler(Looper.getMainLooper()).postDelayed(
        ProgressUpdateRunnable(view, categories, indicator), 500)
}}
