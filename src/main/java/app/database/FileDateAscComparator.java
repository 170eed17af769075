/*
 * Sorts FileItem objects oldest first by lastModified. The raw Comparator accepts any Object, so a
 * non-FileItem element throws ClassCastException.
 */
package app.database;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import model.FileItem;

public final class FileDateAscComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Compares lastModified, passing left first to compareValues.
        return ComparisonsKt.compareValues(((FileItem) left).lastModified, ((FileItem) right).lastModified);
    }
}
