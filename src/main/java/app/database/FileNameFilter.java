package app.database;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

import app.share.FileNameUtils;

/**
 * Accepts files whose lowercased name contains the query; hidden ones only with includeHidden.
 */
public final class FileNameFilter implements FileFilter {
    public final String query;
    public final boolean includeHidden;

    public FileNameFilter(String query, boolean includeHidden) {
        this.query = query;
        this.includeHidden = includeHidden;
    }

    @Override
    public final boolean accept(File file) {
        String query = this.query;
        if (this.includeHidden || !file.isHidden()) {
            String name = file.getName();
            // Locale.ROOT keeps lowercasing the same in every locale. Name and query are both
            // lowercased, so the match ignores case.
            String lowerName = name.toLowerCase(Locale.ROOT);
            return FileNameUtils.contains(lowerName, query.toLowerCase(Locale.ROOT));
        } else {
            return false;
        }
    }
}
