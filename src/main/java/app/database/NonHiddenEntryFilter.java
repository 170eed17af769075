/*
 * Stateless FileFilter with one shared INSTANCE that rejects only the paths File.isHidden()
 * reports as hidden.
 */
package app.database;

import java.io.File;
import java.io.FileFilter;

public final class NonHiddenEntryFilter implements FileFilter {
    public static final NonHiddenEntryFilter INSTANCE = new NonHiddenEntryFilter();

    @Override
    public final boolean accept(File pathname) {
        return !pathname.isHidden();
    }
}
