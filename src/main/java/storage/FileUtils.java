/*
 * Builds a FileItem by reading the file at call time; the item is never stored. Also reads
 * MediaStore cursor columns by name.
 */
package storage;

import android.database.Cursor;

import java.io.File;
import java.util.Locale;

import app.database.NotHiddenFilter;
import model.FileItem;

/**
 * Builds list rows from disk paths and reads MediaStore cursor columns.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** A FileItem for the file or folder at path, read from disk; not stored (id 0). */
    public static FileItem toFileItem(String path) {
        File file = new File(path);
        String name = file.getName();
        // Only folders are listed, through NotHiddenFilter; a plain file, or a folder whose
        // listing returns null, counts 0 entries.
        File[] children = file.isDirectory() ? file.listFiles(NotHiddenFilter.INSTANCE) : null;
        return new FileItem(path, file.getParent(), file.isDirectory(), file.isHidden(), name,
                file.lastModified(), file.length(), children == null ? 0 : children.length,
                FileCategoryKt.categoryOf(file), 0f, false, 0L, false, 0L,
                name.toLowerCase(Locale.ROOT), 0);
    }

    public static String getColumnString(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws if the cursor lacks the column, rather than returning -1
        // for getString.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
