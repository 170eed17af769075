/*
 * Shared FileFilter, reached through INSTANCE, that accepts a path exactly when File.isHidden()
 * returns false.
 */
package app.database;

import java.io.File;
import java.io.FileFilter;

public final class NonHiddenDirFilter implements FileFilter {
    public static final NonHiddenDirFilter INSTANCE = new NonHiddenDirFilter();

    @Override
    public final boolean accept(File pathname) {
        return !pathname.isHidden();
    }
}
