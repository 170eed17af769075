/*
 * Compares the sizes of two FileItem objects through compareValues. Equal sizes give 0, so a
 * stable sort keeps such items in their earlier order.
 */
package app.database;

import java.util.Comparator;

import model.FileItem;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders items by size, smallest first.
 */
public final class FileSizeAscComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object other) {
        long l1 = ((FileItem) o).size;
        long l2 = ((FileItem) other).size;
        return ComparisonsKt.compareValues(l1, l2);
    }
}
