package app.database;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

import app.share.FileNameUtils;

/**
 * Accepts visible files whose lowercased name contains the query.
 */
public final class FileNameFilter implements FileFilter {
    public final String query;

    public FileNameFilter(String str) {
        this.query = str;
    }

    @Override
    public final boolean accept(File file) {
        String originalStr = this.query;
        if (!file.isHidden()) {
            String query = file.getName();
            // Locale.ROOT keeps lowercasing the same in every locale. Name and query are both
            // lowercased, so the match ignores case.
            String lowerQuery = query.toLowerCase(Locale.ROOT);
            return FileNameUtils.contains(lowerQuery, originalStr.toLowerCase(Locale.ROOT));
        } else {
            return false;
        }
    }
}
