package com.manager.fileexplorer.filemanager.activities

import android.os.Handler
import android.os.Looper

class MoveToRecycleBinRemoveItems(
    private val categories: Categories
) {fun run(): Boolean {
    // Drops the selected items from the list first, so the delayed applyFilter below redraws
    // without them.
    for (i in categories.adapter.getSelectedFiles()) {
        categories.newArrayList.remove(i)
    }
    // Leaves selection mode and shows the list without them on the main thread one second later.
    return Handler(Looper.getMainLooper()).postDelayed({
        categories.adapter.selectionMode = false
        categories.applyFilter()
    }, 1000)
}}
