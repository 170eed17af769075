package app.database;

import java.util.Comparator;

/** The same order as FileCountAscComparator. */
public final class FolderSizeAscComparator<T> implements Comparator {
    private static final Comparator ORDER = new FileCountAscComparator<>();

    @Override
    public final int compare(Object left, Object right) {
        return ORDER.compare(left, right);
    }
}
