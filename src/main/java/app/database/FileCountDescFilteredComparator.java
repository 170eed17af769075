/*
 * Orders FileItems by how many entries NonHiddenDirFilter accepts in each path, largest count
 * first, and lists both paths again on every comparison. A path that cannot be listed gets a null
 * count, which compareValues ranks below any number.
 */
package app.database;

import kotlin.comparisons.ComparisonsKt;

import java.io.File;
import java.util.Comparator;

import model.FileItem;

public final class FileCountDescFilteredComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        Integer rightCount;
        File file = new File(((FileItem) right).path);
        NonHiddenDirFilter fileFilter = NonHiddenDirFilter.INSTANCE;
        File[] rightFiles = file.listFiles(fileFilter);
        if (rightFiles != null) {
            rightCount = Integer.valueOf(rightFiles.length);
        } else {
            rightCount = null;
        }
        File[] leftFiles = new File(((FileItem) left).path).listFiles(fileFilter);
        // Right's count goes first. With right 2 and left 5, compareValues(2, 5) < 0, so left
        // sorts first.
        return ComparisonsKt.compareValues(rightCount, leftFiles != null ? Integer.valueOf(leftFiles.length) : null);
    }
}
