package app.database;

import java.util.Comparator;

/** The same order as SizeDescComparator2. */
public final class FileSizeDescComparator<T> implements Comparator {
    private static final Comparator ORDER = new SizeDescComparator2<>();

    @Override
    public final int compare(Object left, Object right) {
        return ORDER.compare(left, right);
    }
}
