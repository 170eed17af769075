/*
 * Supplies TabLayoutMediator with each tab's label, looked up by the tab's position.
 */
package com.manager.fileexplorer.filemanager.activities

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.manager.fileexplorer.filemanager.R

/**
 * Names the main screen's tabs from R.array.main_tab_titles. MainActivity builds it as kind 2 of
 * its tab listeners; the kind chooses nothing here.
 */
class MainTabTitles(private val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // position indexes the array directly, so the array needs an entry for every page;
        // parent!! throws if the tab has no TabLayout.
        tab.text = tab.parent!!.resources.getStringArray(R.array.main_tab_titles)[position]
    }
}
