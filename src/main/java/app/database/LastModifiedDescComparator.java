/*
 * Sorts FileItem objects newest first by lastModified. Two items with the same timestamp compare
 * as equal and keep their relative order under a stable sort.
 */
package app.database;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import model.FileItem;

public final class LastModifiedDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Passes right's lastModified first, the same as SizeDescComparatorAlt.
        return ComparisonsKt.compareValues(((FileItem) right).lastModified, ((FileItem) left).lastModified);
    }
}
