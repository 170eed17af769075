package files;

import android.database.Cursor;

import model.FileItem;

/** The storage.FileUtils and storage.FileCategoryKt helpers under the name FileListLoader imports. */
public final class FileUtils {
    private FileUtils() {
    }

    public static FileItem toFileItem(String path) {
        return storage.FileUtils.toFileItem(path);
    }

    public static String getColumnString(Cursor cursor, String column) {
        return storage.FileUtils.getColumnString(cursor, column);
    }

    public static boolean isDocument(String path) {
        return storage.FileCategoryKt.isDocument(path);
    }

    public static boolean isApk(String path) {
        return storage.FileCategoryKt.isApk(path);
    }
}
