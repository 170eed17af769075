package app.database;

import kotlin.comparisons.ComparisonsKt;

import java.io.File;
import java.util.Comparator;

import model.FileItem;

/**
 * Counts entries accepted by NotHiddenFilter, passing right's count first; unreadable or
 * non-directory paths give null, and each comparison lists both directories.
 */
public final class FileCountDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        Integer rightCount;
        File file = new File(((FileItem) right).path);
        NotHiddenFilter fileFilter = NotHiddenFilter.INSTANCE;
        File[] rightFiles = file.listFiles(fileFilter);
        if (rightFiles != null) {
            rightCount = Integer.valueOf(rightFiles.length);
        } else {
            rightCount = null;
        }
        File[] leftFiles = new File(((FileItem) left).path).listFiles(fileFilter);
        return ComparisonsKt.compareValues(rightCount, leftFiles != null ? Integer.valueOf(leftFiles.length) : null);
    }
}
