/*
 * Shared FileFilter singleton that keeps any path for which File.isHidden() is false.
 */
package app.database;

import java.io.File;
import java.io.FileFilter;

public final class NonHiddenFileFilter implements FileFilter {
    public static final NonHiddenFileFilter INSTANCE = new NonHiddenFileFilter();

    @Override
    public final boolean accept(File pathname) {
        return !pathname.isHidden();
    }
}
