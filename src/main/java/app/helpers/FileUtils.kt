package app.helpers

import model.FileItem

/** BaseClass's name for the FileItem builder in storage.FileUtils. */
object FileUtils {
    @JvmStatic
    fun createFileItem(path: String): FileItem = storage.FileUtils.toFileItem(path)
}
