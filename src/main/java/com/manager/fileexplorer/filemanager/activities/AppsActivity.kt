/*
 * Shows the user's installed apps in a list that is loaded off the main thread and sorted by a
 * field and direction stored in the "sorting" preferences. refreshList reads those preferences,
 * collects the apps on the IO dispatcher, sorts them with one of six comparators, keeps the full
 * result in newArrayList and copies it into tempArrayList, which is what the adapter shows. The
 * search box refills tempArrayList from newArrayList, and the sort dialog writes new preferences
 * and calls refreshList again. Row callbacks open system settings, launch the app, share its APK
 * through a FileProvider or start an uninstall, and the uninstall result removes the row from the
 * adapter and both lists. onCreate must run first because it creates binding and both lists that
 * the other methods use.
 */
package com.manager.fileexplorer.filemanager.activities

import app.adapters.AppsAdapter
import analytics.AppLogger
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.InstalledAppsCoroutine
import androidx.appcompat.app.AppCompatActivity
import app.ui.colors.ColorResolver
import com.google.android.material.appbar.MaterialToolbar
import com.manager.fileexplorer.filemanager.R
import com.manager.fileexplorer.filemanager.utils.App
import databinding.ActivityAppsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.callbacks.OnAppSelectedListener
import models.AppInfo
import billing.AdsPrefs
import androidx.viewbinding.ViewBindings

/**
 * Lists user apps with sorting by name, size or date and a name search. Row actions arrive through
 * OnAppSelectedListener.
 */
class AppsActivity : AppCompatActivity(), OnAppSelectedListener {
    private val appLogger by lazy { AppLogger(this) }
    /**
     * The adapter is also the list that onActivityResult edits directly through adapter.apps after
     * an uninstall.
     */
    val adapter by lazy { AppsAdapter(this) }
    private val adsPrefs by lazy { AdsPrefs(this) }
    lateinit var binding: ActivityAppsBinding
    /**
     * Holds the rows currently handed to the adapter; the same instance is cleared and refilled by
     * refreshList, the search listener and the refresh action, and passed to updateApps each time.
     */
    lateinit var tempArrayList: ArrayList<AppInfo>
    /**
     * Holds the full sorted result of the last refresh; the search always filters from this list,
     * so it must not be cleared by a search.
     */
    lateinit var newArrayList: ArrayList<AppInfo>
    /**
     * sortBy and orderBy are reassigned from preferences at the start of every refreshList and are
     * read only inside that method.
     */
    lateinit var sortBy: String
    lateinit var orderBy: String
    /**
     * Set by onUninstallClick so the uninstall result can tell which app was targeted; it is not
     * cleared afterwards.
     */
    var selectedApp: AppInfo? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent, and its root is later cast to ConstraintLayout
        // to build the binding.
        val view = layoutInflater.inflate(R.layout.activity_apps, null, false)
        // Each required child is looked up in turn; the first missing one is reported by its id
        var id = R.id.frame_apps_banner
        val frameAppsBanner = ViewBindings.findChildViewById<FrameLayout>(view, id)
        if (frameAppsBanner != null) {
            id = R.id.pi_apps
            val piApps = ViewBindings.findChildViewById<ProgressBar>(view, id)
            if (piApps != null) {
                id = R.id.recyclerview_apps
                val recyclerviewApps = ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (recyclerviewApps != null) {
                    id = R.id.toolbar_apps
                    val toolbarApps = ViewBindings.findChildViewById<MaterialToolbar>(view, id)
                    if (toolbarApps != null) {
                        id = R.id.tv_ad_space_main
                        // tv_ad_space_main must be present for the binding to be built, but it is
                        // not passed to the binding.
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            val root = view as ConstraintLayout
                            binding = ActivityAppsBinding(root, frameAppsBanner, piApps, recyclerviewApps, toolbarApps)
                            setContentView(root)
                            setSupportActionBar(binding.toolbarApps)
                            // Both lists are created before refreshList starts, because its
                            // coroutine and the search listener write into them.
                            newArrayList = arrayListOf()
                            tempArrayList = arrayListOf()

                            binding.recyclerviewApps.adapter = adapter
                            binding.recyclerviewApps.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

                            appLogger.logEvent("AppsActivity.Kt", "apps_activity")

                            binding.toolbarApps.setNavigationOnClickListener {
                                finish()
                            }

                            refreshList()
                            return
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; id then holds the id of that missing view,
        // so the message names it.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    fun refreshList() {
        // When a key is absent, the defaults give name order, ascending.
        val sharedPreferences = getSharedPreferences("sorting", Context.MODE_PRIVATE)
        sortBy = sharedPreferences.getString("appSortBy", "name")!!
        orderBy = sharedPreferences.getString("appOrderBy", "ascending")!!
        // The coroutine starts on the main dispatcher so that binding and adapter are touched on
        // the main thread, while only the collection itself moves to IO.
        CoroutineScope(Dispatchers.Main).launch {
            val list = withContext(Dispatchers.IO) {
                InstalledAppsCoroutine(this@AppsActivity).collectUserApps()
            }
            // The progress bar is hidden once collection finishes, whether or not any apps were
            // found.
            binding.piApps.visibility = View.GONE
            // An orderBy or sortBy value other than the known strings matches no branch, so the
            // list keeps the order in which it was collected.
            when (orderBy) {
                "ascending" -> {
                    when (sortBy) {
                        "name" -> {
                            // Sorting runs only for two or more items. For example, with
                            // descending and size, sizes 5, 20 and 12 come out as 20, 12, 5
                            // through SizeDescComparator.
                            if (list.isNotEmpty() && list.size > 1) {
                                list.sortWith(NameAscComparator())
                            }
                        }

                        "size" -> {
                            if (list.isNotEmpty() && list.size > 1) {
                                list.sortWith(SizeAscComparator())
                            }
                        }

                        "date" -> {
                            if (list.isNotEmpty() && list.size > 1) {
                                list.sortWith(DateAscComparator())
                            }
                        }
                    }
                }

                "descending" -> {
                    when (sortBy) {
                        "name" -> {
                            if (list.isNotEmpty() && list.size > 1) {
                                list.sortWith(NameDescComparator())
                            }
                        }

                        "size" -> {
                            if (list.isNotEmpty() && list.size > 1) {
                                list.sortWith(SizeDescComparator())
                            }
                        }

                        "date" -> {
                            if (list.isNotEmpty() && list.size > 1)
                                list.sortWith(DateDescComparator())
                        }
                    }
                }
            }
            // newArrayList takes the collected list itself, while tempArrayList gets a separate
            // copy, so clearing the shown rows never empties the full list.
            newArrayList = list
            tempArrayList.clear()
            tempArrayList.addAll(newArrayList)
            adapter.updateApps(tempArrayList)
        }
    }

    /**
     * compareValues orders null before any non-null value. Names compare with String.compareTo,
     * which is case-sensitive, so "Zoom" sorts before "apple".
     */
    class NameAscComparator : Comparator<AppInfo> {
        override fun compare(app1: AppInfo, app2: AppInfo): Int {
            return compareValues(app1.name, app2.name)
        }
    }

    class SizeAscComparator : Comparator<AppInfo> {
        override fun compare(app1: AppInfo, app2: AppInfo): Int {
            return compareValues(app1.size, app2.size)
        }
    }

    class DateAscComparator : Comparator<AppInfo> {
        override fun compare(app1: AppInfo, app2: AppInfo): Int {
            return compareValues(app1.date, app2.date)
        }
    }


    /**
     * The descending comparators swap the arguments instead of negating the result. For example,
     * sizes 5 and 20 give compareValues(20, 5) > 0, which puts 20 first.
     */
    class NameDescComparator : Comparator<AppInfo> {
        override fun compare(app1: AppInfo, app2: AppInfo): Int {
            return compareValues(app2.name, app1.name)
        }
    }

    class SizeDescComparator : Comparator<AppInfo> {
        override fun compare(app1: AppInfo, app2: AppInfo): Int {
            return compareValues(app2.size, app1.size)
        }
    }

    class DateDescComparator : Comparator<AppInfo> {
        override fun compare(app1: AppInfo, app2: AppInfo): Int {
            return compareValues(app2.date, app1.date)
        }
    }

    override fun onInfoClick(app: AppInfo) {
        // The "package:" URI selects which app's system details page opens.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:${app.packageName}")
        }
        startActivity(intent)
    }

    override fun onShareClick(app: AppInfo) {
        sendApkFile(app)
    }

    /**
     * Returns the launched Job. The chooser opens only after the IO copy completes, because
     * withContext suspends until then.
     */
    private fun sendApkFile(app: AppInfo) = CoroutineScope(Dispatchers.Main).launch {
        val share = Intent()
        share.action = Intent.ACTION_SEND
        // A copy from an earlier share is deleted first, because copyTo without overwrite throws
        // when the target exists, and that exception is an IOException that would end up in the
        // catch below.
        if (File(externalCacheDir, app.name + ".apk").exists()) {
            File(externalCacheDir, app.name + ".apk").delete()
        }
        // The installed APK at sourceDir is copied into the external cache under the app's name
        // with an .apk suffix, and that copy is what gets shared.
        // The copy runs off the main thread; a failed copy shows a message and shares nothing.
        try {
            withContext(Dispatchers.IO) {
                File(app.sourceDir).copyTo(
                    File(externalCacheDir, app.name + ".apk")
                )
            }
        } catch (e: IOException) {
            Toast.makeText(this@AppsActivity, "Failed to share Apk", Toast.LENGTH_SHORT).show()
            return@launch
        }
        // FileProvider builds a content URI for the cached copy through the provider registered
        // under this authority; the cache path must be one that provider exposes, or getUriForFile
        // throws.
        share.putExtra(
            Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                this@AppsActivity,
                "com.manager.fileexplorer.filemanager.provider",
                File(externalCacheDir, app.name + ".apk")
            )
        )
        // The read grant lets whichever app is picked in the chooser open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.type = "application/vnd.android.package-archive"
        startActivity(Intent.createChooser(share, "Share Apk"))
    }

    override fun onOpenClick(app: AppInfo) {
        // getLaunchIntentForPackage returns null when the package has no launchable activity as
        // well as when it is not installed; both cases show the same message.
        val appIntent = packageManager.getLaunchIntentForPackage(app.packageName)
        if (appIntent != null) {
            startActivity(appIntent)
        } else {
            Toast.makeText(this, "Application is not installed!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onUninstallClick(app: AppInfo) {
        selectedApp = app
        val uninstallIntent = Intent(Intent.ACTION_UNINSTALL_PACKAGE).apply {
            data = Uri.parse("package:${app.packageName}")
        }
        // Request code 65 is the value onActivityResult checks to recognise this uninstall.
        startActivityForResult(uninstallIntent, 65)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is ignored; the package manager is queried instead, so a cancelled uninstall
        // leaves the row in place.
        if (requestCode == 65) {
            selectedApp?.let { app ->
                val isInstalled = try {
                    // A NameNotFoundException from this lookup is the only sign the package is
                    // gone.
                    packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }

                if (!isInstalled) {
                    // indexOf relies on AppInfo equality. If the app is not among the shown rows,
                    // for example because a search filtered it out, nothing is removed from either
                    // list.
                    val index = adapter.apps.indexOf(selectedApp!!)
                    if (index != -1) {
                        adapter.apps.removeAt(index)
                        adapter.notifyItemRemoved(index)
                        // The rows below are rebound so their menus use their new positions, and
                        // the app leaves the lists a search or refresh starts from.
                        adapter.notifyItemRangeChanged(index, adapter.apps.size - index)
                        newArrayList.remove(app)
                        tempArrayList.remove(app)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the banner is attached again after each return to the screen;
        // ad-free users get the frame hidden instead.
        if (!adsPrefs.isAdFree()) {
            (application as App).adsLoader?.attachBannerAd(binding.frameAppsBanner)
        } else {
            binding.frameAppsBanner.visibility = View.GONE
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.categories_toolbar_menu, menu)
        val searchView = menu.findItem(R.id.search_categories)
        (searchView.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting is consumed without any action, because filtering already happens on
            // every text change.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            // Each change rebuilds tempArrayList from newArrayList with a case-insensitive
            // substring match under Locale.ROOT. For example, typing "CAM" becomes "cam" and keeps
            // "Camera". Clearing the box restores the full list.
            override fun onQueryTextChange(newText: String): Boolean {
                tempArrayList.clear()
                val query = newText.lowercase(Locale.ROOT)
                if (query.isNotEmpty()) {
                    for (i in newArrayList) {
                        val title = i.name.lowercase(Locale.ROOT)
                        if (title.contains(query)) {
                            tempArrayList.add(i)
                        }
                    }
                    adapter.updateApps(tempArrayList)
                } else {
                    tempArrayList.clear()
                    tempArrayList.addAll(newArrayList)
                    adapter.updateApps(tempArrayList)
                }
                return true
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh -> {
                // The shown rows are emptied and the list is hidden before reloading, so stale
                // rows don't show while the new list is collected.
                tempArrayList.clear()
                adapter.updateApps(tempArrayList)
                binding.recyclerviewApps.visibility = View.GONE
                refreshList()
                // The list becomes visible again after 300 ms whether or not the reload has
                // finished, and refreshList replaces the rows whenever it completes.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.recyclerviewApps.visibility = View.VISIBLE
                }, 300)
            }

            R.id.sort -> {
                // sortByNew and orderNew start null and take the stored values only when those
                // match a known option, in which case the matching radio button is also checked.
                var sortByNew: String? = null
                var orderNew: String? = null
                val sharedPreferences = getSharedPreferences("sorting", Context.MODE_PRIVATE)
                var oldSortBy: String?
                oldSortBy = sharedPreferences.getString("appSortBy", "name")
                var oldOrderBy: String?
                oldOrderBy = sharedPreferences.getString("appOrderBy", "ascending")
                val builder = MaterialAlertDialogBuilder(this)
                builder.setCancelable(true)
                val view = layoutInflater.inflate(R.layout.alert_dialog_sorting, null)
                builder.setView(view)
                val radioGroupSortBy = view.findViewById<RadioGroup>(R.id.rg_SortBy)
                val radioGroupOrderBy = view.findViewById<RadioGroup>(R.id.rg_OrderBy)
                val rbName = view.findViewById<RadioButton>(R.id.rb_name)
                val rbSize = view.findViewById<RadioButton>(R.id.rb_size)
                val rbDate = view.findViewById<RadioButton>(R.id.rb_date)
                val rbAsc = view.findViewById<RadioButton>(R.id.rb_ascending)
                val rbDesc = view.findViewById<RadioButton>(R.id.rb_descending)
                val cancelBtn = view.findViewById<Button>(R.id.btn_cancel)
                val okBtn = view.findViewById<Button>(R.id.btn_ok)
                // A stored value other than the three known ones leaves every sort button
                // unchecked and sortByNew null.
                oldSortBy?.let {
                    when (it) {
                        "name" -> {
                            sortByNew = oldSortBy
                            rbName.isChecked = true
                            rbName.setTextColor(ColorResolver.getAccentColor(resources))
                            rbSize.setTextColor(Color.BLACK)
                            rbDate.setTextColor(Color.BLACK)
                        }

                        "size" -> {
                            sortByNew = oldSortBy
                            rbSize.isChecked = true
                            rbName.setTextColor(Color.BLACK)
                            rbSize.setTextColor(ColorResolver.getAccentColor(resources))
                            rbDate.setTextColor(Color.BLACK)
                        }

                        "date" -> {
                            sortByNew = oldSortBy
                            rbDate.isChecked = true
                            rbName.setTextColor(Color.BLACK)
                            rbSize.setTextColor(Color.BLACK)
                            rbDate.setTextColor(ColorResolver.getAccentColor(resources))
                        }
                    }
                }

                if (oldOrderBy == "ascending") {
                    orderNew = oldOrderBy
                    rbAsc.isChecked = true
                    rbAsc.setTextColor(ColorResolver.getAccentColor(resources))
                    rbDesc.setTextColor(Color.BLACK)
                } else if (oldOrderBy == "descending") {
                    orderNew = oldOrderBy
                    rbDesc.isChecked = true
                    rbDesc.setTextColor(ColorResolver.getAccentColor(resources))
                    rbAsc.setTextColor(Color.BLACK)
                }
                // Each change of selection updates the pending choice and moves the accent colour
                // to the chosen button; nothing is saved until OK.
                radioGroupSortBy.setOnCheckedChangeListener { _, checkedId ->
                    when (checkedId) {
                        R.id.rb_name -> {
                            sortByNew = "name"
                            rbName.setTextColor(ColorResolver.getAccentColor(resources))
                            rbSize.setTextColor(Color.BLACK)
                            rbDate.setTextColor(Color.BLACK)
                        }

                        R.id.rb_size -> {
                            sortByNew = "size"
                            rbName.setTextColor(Color.BLACK)
                            rbSize.setTextColor(ColorResolver.getAccentColor(resources))
                            rbDate.setTextColor(Color.BLACK)
                        }

                        R.id.rb_date -> {
                            sortByNew = "date"
                            rbName.setTextColor(Color.BLACK)
                            rbSize.setTextColor(Color.BLACK)
                            rbDate.setTextColor(ColorResolver.getAccentColor(resources))
                        }
                    }
                }
                radioGroupOrderBy.setOnCheckedChangeListener { _, checkedId ->
                    when (checkedId) {
                        R.id.rb_ascending -> {
                            orderNew = "ascending"
                            rbAsc.setTextColor(ColorResolver.getAccentColor(resources))
                            rbDesc.setTextColor(Color.BLACK)
                        }

                        R.id.rb_descending -> {
                            orderNew = "descending"
                            rbDesc.setTextColor(ColorResolver.getAccentColor(resources))
                            rbAsc.setTextColor(Color.BLACK)
                        }
                    }
                }
                // Window layout, background and gravity are set after show(), making the dialog
                // full-width, bottom-aligned and without the default background.
                val dialog = builder.show()
                dialog.window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window?.setGravity(Gravity.BOTTOM)

                // Preferences are written and the list reloaded only when something changed. For
                // example, with name/ascending stored, choosing size writes size/ascending and
                // calls refreshList; pressing OK with no change just dismisses.
                okBtn.setOnClickListener {
                    if (sortByNew != oldSortBy || orderNew != oldOrderBy) {
                        getSharedPreferences("sorting", Context.MODE_PRIVATE).edit()
                            .putString("appSortBy", sortByNew)
                            .putString("appOrderBy", orderNew)
                            .apply()
                        refreshList()
                    }
                    dialog.dismiss()
                }
                cancelBtn.setOnClickListener { dialog.dismiss() }

            }
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val INITIAL_INDEX = 0
    }
}
