package app.database;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import model.FileItem;

public final class NameAscComparatorAlt<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Passes left's nameLower first, so names sort A to Z.
        return ComparisonsKt.compareValues(((FileItem) left).nameLower, ((FileItem) right).nameLower);
    }
}
