package app.database;

import kotlin.comparisons.ComparisonsKt;

import java.io.File;
import java.util.Comparator;

import model.FileItem;

/**
 * Orders by the number of entries NotHiddenFilter accepts in each path; non-directories or
 * unreadable paths give null counts to compareValues, and every comparison lists both
 * directories again.
 */
public final class FileCountAscComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        Integer leftCount;
        File file = new File(((FileItem) left).path);
        NotHiddenFilter fileFilter = NotHiddenFilter.INSTANCE;
        File[] leftFiles = file.listFiles(fileFilter);
        if (leftFiles != null) {
            leftCount = Integer.valueOf(leftFiles.length);
        } else {
            leftCount = null;
        }
        File[] rightFiles = new File(((FileItem) right).path).listFiles(fileFilter);
        return ComparisonsKt.compareValues(leftCount, rightFiles != null ? Integer.valueOf(rightFiles.length) : null);
    }
}
