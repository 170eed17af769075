package app.database;

import java.util.Comparator;

/** The same order as FileCountDescComparator. */
public final class MediaFolderSizeDescComparator<T> implements Comparator {
    private static final Comparator ORDER = new FileCountDescComparator<>();

    @Override
    public final int compare(Object left, Object right) {
        return ORDER.compare(left, right);
    }
}
