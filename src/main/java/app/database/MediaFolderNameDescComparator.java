package app.database;

import java.util.Comparator;

/** The same order as NameDescComparator. */
public final class MediaFolderNameDescComparator<T> implements Comparator {
    private static final Comparator ORDER = new NameDescComparator<>();

    @Override
    public final int compare(Object left, Object right) {
        return ORDER.compare(left, right);
    }
}
