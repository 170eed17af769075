/*
 * Accepts a file only when File.isHidden reports false, which leaves hidden entries out of the
 * listing.
 */
package app.listeners;

import com.manager.fileexplorer.filemanager.activities.RecycleBinActivity;

import java.io.File;
import java.io.FileFilter;

public final class RecycleBinFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        int i2 = RecycleBinActivity.INITIAL_INDEX;
        return !file.isHidden();
    }
}
