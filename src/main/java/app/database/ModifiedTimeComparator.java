/*
 * Orders FileItem objects by lastModified ascending, so 100 sorts before 200. The two long values
 * are compared, never subtracted.
 */
package app.database;

import java.util.Comparator;

import model.FileItem;
import kotlin.comparisons.ComparisonsKt;

public final class ModifiedTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object other) {
        long l1 = ((FileItem) o).lastModified;
        long l2 = ((FileItem) other).lastModified;
        return ComparisonsKt.compareValues(l1, l2);
    }
}
