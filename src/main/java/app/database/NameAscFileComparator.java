package app.database;

import java.util.Comparator;

/** The same order as NameAscComparatorFinal. */
public final class NameAscFileComparator<T> implements Comparator {
    private static final Comparator ORDER = new NameAscComparatorFinal<>();

    @Override
    public final int compare(Object left, Object right) {
        return ORDER.compare(left, right);
    }
}
