/*
 * Builds the recycle bin path under the external storage root without creating the folder.
 */
package com.manager.fileexplorer.filemanager.activities

import android.os.Environment
import java.io.File

object RecycleBinDirectory : () -> File {

    override operator fun invoke() = File(Environment.getExternalStorageDirectory(), "._recycleBin_")

}
