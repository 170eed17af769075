package com.manager.fileexplorer.filemanager.activities

import android.os.Handler
import android.os.Looper
import android.view.View

class MoveToRecycleBinRemoveItems(
    private val categories: Categories
) {fun run(): Boolean {
    // Drops the selected items from the list first, so the delayed applyFilter below redraws
    // without them.
    for (i in categories.adapter.getSelectedFiles()) {
        categories.newArrayList.remove(i)
    }
    // Resets the selection UI on the main thread one second later.
    return Handler(Looper.getMainLooper()).postDelayed({
        categories.applyFilter()
        categories.adapter.setFullSelectionMode(false)
        categories.progressRunLayout.visibility = View.GONE
        categories.swipeRefreshLayout.isEnabled = true
        categories.showTabLayout()
        categories.mainExtractButton.visibility = View.GONE
        // The floating button appears only while trashedItems holds something.
        if (categories.trashedItems.isNotEmpty()) categories.showFloatingButton()
        categories.showMultiSelectBottomLayout()
    }, 1000)
}}
