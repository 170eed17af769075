package app.database;

import java.util.Comparator;

/** The same order as NameDescComparator2. */
public final class FolderNameDescComparator2<T> implements Comparator {
    private static final Comparator ORDER = new NameDescComparator2<>();

    @Override
    public final int compare(Object left, Object right) {
        return ORDER.compare(left, right);
    }
}
