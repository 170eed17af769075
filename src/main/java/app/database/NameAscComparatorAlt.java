package app.database;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import model.FileItem;

public final class NameAscComparatorAlt<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Passes right's nameLower first, matching NameDescComparator.
        return ComparisonsKt.compareValues(((FileItem) right).nameLower, ((FileItem) left).nameLower);
    }
}
