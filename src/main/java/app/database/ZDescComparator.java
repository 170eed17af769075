/*
 * Sorts FileItems largest size first. With left 10 and right 40, compareValues(40, 10) > 0, so
 * right goes first.
 */
package app.database;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import model.FileItem;

public final class ZDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Compares size, passing right first to compareValues.
        return ComparisonsKt.compareValues(((FileItem) right).size, ((FileItem) left).size);
    }
}
