package app.database;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import model.FileItem;

public final class NameAscComparatorFinal<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Passes left's nameLower first, like the other ascending name comparators; the descending
        // ones pass right first.
        return ComparisonsKt.compareValues(((FileItem) left).nameLower, ((FileItem) right).nameLower);
    }
}
