/*
 * Orders FileItem objects by lastModified, newest first. The arguments are read swapped, so 200
 * sorts before 100.
 */
package app.database;

import java.util.Comparator;

import model.FileItem;
import kotlin.comparisons.ComparisonsKt;

public final class DateDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object other) {
        long l1 = ((FileItem) other).lastModified;
        long l2 = ((FileItem) o).lastModified;
        return ComparisonsKt.compareValues(l1, l2);
    }
}
