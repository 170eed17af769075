package app.database;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import model.FileItem;

public final class NameDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Passes right's nameLower first, reversing compareValues's argument order; nameLower may be
        // null.
        return ComparisonsKt.compareValues(((FileItem) right).nameLower, ((FileItem) left).nameLower);
    }
}
