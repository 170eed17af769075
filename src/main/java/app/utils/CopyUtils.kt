package app.utils

import app.state.SelectionState
import model.FileItem

/** BaseClass's name for the shared clipboard: the same list as SelectionState.selectedFiles. */
object CopyUtils {
    @JvmStatic
    val copyFilesList: ArrayList<FileItem>
        get() = SelectionState.selectedFiles
}
