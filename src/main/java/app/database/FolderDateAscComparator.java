package app.database;

import java.util.Comparator;

/** The same order as DateAscComparator. */
public final class FolderDateAscComparator<T> implements Comparator {
    private static final Comparator ORDER = new DateAscComparator<>();

    @Override
    public final int compare(Object left, Object right) {
        return ORDER.compare(left, right);
    }
}
