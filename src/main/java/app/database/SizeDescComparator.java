package app.database;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import model.FileItem;

public final class SizeDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Compares lastModified with left first, the same argument order as FileDateAscComparator.
        return ComparisonsKt.compareValues(((FileItem) left).lastModified, ((FileItem) right).lastModified);
    }
}
