/*
 * Counts the entries of a folder that fit the adapter's category and passes the count to a
 * callback on the main thread. All the work runs on the IO dispatcher. On API 29 and below, the
 * folder is listed directly with a category filter. On newer versions, MediaStore is queried for
 * rows whose relative path is exactly the folder's. The result leaves only through the callback,
 * so callers must act on it inside the lambda.
 */
package app.adapters

import android.os.Build
import android.provider.MediaStore
import app.listeners.CategoryFileFilter
import app.listeners.PhotoOrDocumentFileFilter
import app.listeners.AudioOrArchiveFileFilter
import app.listeners.VideoOrApkFileFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Counts the entries of [file] that match the adapter's category and hands the count to [callback] on the main thread.
 */
suspend fun FilesAdapter.getFilesCount(file: File, callback: (Int) -> Unit) {
    withContext(Dispatchers.IO) {
        // SDK_INT 29 and below reads the file system; anything above reads MediaStore.
        if (Build.VERSION.SDK_INT <= 29) {
            val noOfFiles = when (title) {
                "photo" -> file.listFiles(PhotoOrDocumentFileFilter(0))?.size
                "video" -> file.listFiles(VideoOrApkFileFilter(0))?.size
                "audio" -> file.listFiles(AudioOrArchiveFileFilter(0))?.size
                "document" -> file.listFiles(PhotoOrDocumentFileFilter(1))?.size
                "apk" -> file.listFiles(VideoOrApkFileFilter(1))?.size
                else -> file.listFiles(CategoryFileFilter(1))?.size
            }

            withContext(Dispatchers.Main) {
                // listFiles returns null when the path is not a listable directory, so that case
                // reports 0.
                callback(noOfFiles ?: 0)
            }
        } else {
            // Only the primary external volume is queried.
            val uri = MediaStore.Files.getContentUri("external_primary")
            val projection = arrayOf(
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.DATA
            )
            var selection: String? = null
            var selectionArgs: Array<String>? = null
            // Strip the storage root prefix to get the MediaStore relative path
            val path: String = file.path.drop(android.os.Environment.getExternalStorageDirectory().path.length + 1)

            // Folder rows of every plain listing (title "internal") count their visible entries.
            val screenType = if (title == "internal") "internal" else this@getFilesCount.screenType
            if (screenType == "internal") {
                // Exact equality on the relative path matches only direct children, not deeper
                // levels, and display names starting with a dot are excluded.
                selection = "${projection[0]} = ? AND ${projection[1]} not like ?"
                // MediaStore relative paths end with a slash. For example, with root
                // /storage/emulated/0 and folder /storage/emulated/0/DCIM/Camera, the first
                // argument is DCIM/Camera/.
                selectionArgs = arrayOf("$path/", ".%")
            } else {
                // A title not listed here leaves selection and selectionArgs null, so the query
                // has no filter.
                when (title) {
                    "photo" -> {
                        selection = "${projection[0]} = ? AND media_type = ?"
                        selectionArgs = arrayOf(
                            "$path/",
                            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()
                        )
                    }
                    "video" -> {
                        selection = "${projection[0]} = ? AND media_type = ?"
                        selectionArgs = arrayOf(
                            "$path/",
                            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
                        )
                    }
                    "audio" -> {
                        selection = "${projection[0]} = ? AND media_type = ?"
                        selectionArgs = arrayOf(
                            "$path/",
                            MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO.toString()
                        )
                    }
                    "document" -> {
                        selection = "${projection[0]} = ? AND media_type = ?"
                        selectionArgs = arrayOf(
                            "$path/",
                            MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT.toString()
                        )
                    }
                    "apk" -> {
                        // APKs are matched by MIME type rather than by media_type.
                        selection = "${projection[0]} = ? AND ${MediaStore.Files.FileColumns.MIME_TYPE} = ?"
                        selectionArgs = arrayOf("$path/", "application/vnd.android.package-archive")
                    }
                }
            }

            // If the query returns null, the callback is never called. The cursor stays open until
            // the callback finishes, because withContext suspends until then and use closes the
            // cursor afterwards.
            context.contentResolver.query(
                uri,
                projection,
                selection,
                selectionArgs,
                null
            )?.use { cursor ->

                withContext(Dispatchers.Main) {
                    callback(cursor.count)
                }
            }
        }
    }
}
