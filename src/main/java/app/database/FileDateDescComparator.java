package app.database;

import java.util.Comparator;

/** The same order as ModifiedDescComparator. */
public final class FileDateDescComparator<T> implements Comparator {
    private static final Comparator ORDER = new ModifiedDescComparator<>();

    @Override
    public final int compare(Object left, Object right) {
        return ORDER.compare(left, right);
    }
}
