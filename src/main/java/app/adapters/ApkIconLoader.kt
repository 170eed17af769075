/*
 * Shows an APK file's own app icon as the thumbnail in a file list row, for paths ending in ".apk"
 * (case-sensitive). It reads the archive's package info, points its application info at the file
 * so the icon can be resolved, and then switches to the main thread to hand the drawable to Glide.
 * If the archive can't be parsed, Glide is given the file path instead, with the generic APK
 * drawable as placeholder. View updates are skipped once the adapter's activity is finishing or
 * destroyed, and the row's play icon is hidden in both branches.
 */
package app.adapters

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.manager.fileexplorer.filemanager.R
import model.FileItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApkIconLoader(
    private val item: FileItem,
    private val adapter: FilesAdapter,
    private val apkFile: File,
    private val holder: FilesAdapter.FileViewHolder
) {
    suspend fun load() {
        if (item.path.endsWith(".apk", false)) {
            val context = adapter.context
            val packageManager: PackageManager = context.packageManager
            val packageInfo =
                packageManager.getPackageArchiveInfo(apkFile.path, PackageManager.GET_ACTIVITIES)
            if (packageInfo != null) {
                // An uninstalled archive's ApplicationInfo carries no file location, so setting
                // both source dirs to the file path lets loadIcon read the icon from the archive's
                // resources.
                val appInfo: ApplicationInfo = packageInfo.applicationInfo

                appInfo.sourceDir = item.path
                appInfo.publicSourceDir = item.path
                // Parsing and icon loading run on the caller's dispatcher; only the Glide and
                // visibility calls below are moved to Main.
                val apkIcon = appInfo.loadIcon(adapter.context.packageManager)
                withContext(Dispatchers.Main) {
                    // A finishing or destroyed activity would make Glide.with fail or load into a
                    // dead view, so the row is then left untouched.
                    if(!adapter.activity.isFinishing && !adapter.activity.isDestroyed) {
                        Glide.with(adapter.context)
                            .load(apkIcon)
                            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                            .centerCrop().placeholder(R.drawable.ic_apk)
                            .into(this@ApkIconLoader.holder.thumbnailView)
                        holder.playIcon.visibility = View.GONE
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    if(!adapter.activity.isFinishing && !adapter.activity.isDestroyed) {
                        Glide.with(adapter.context)
                            .load(apkFile.absolutePath)
                            .centerCrop()
                            .placeholder(R.drawable.ic_apk)
                            .into(this@ApkIconLoader.holder.thumbnailView)
                        holder.playIcon.visibility = View.GONE
                    }
                }
            }
        }
    }
}
