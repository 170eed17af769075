package app.database;

import java.util.Comparator;

/** The same order as SizeAscComparator2. */
public final class FileSizeAscComparator<T> implements Comparator {
    private static final Comparator ORDER = new SizeAscComparator2<>();

    @Override
    public final int compare(Object left, Object right) {
        return ORDER.compare(left, right);
    }
}
