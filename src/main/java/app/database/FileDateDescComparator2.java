package app.database;

import java.util.Comparator;

/** The same order as DateDescComparator. */
public final class FileDateDescComparator2<T> implements Comparator {
    private static final Comparator ORDER = new DateDescComparator<>();

    @Override
    public final int compare(Object left, Object right) {
        return ORDER.compare(left, right);
    }
}
