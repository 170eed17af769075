package app.database;

import java.util.Comparator;

/** The same order as FileCountDescFilteredComparator. */
public final class FolderSizeDescComparator2<T> implements Comparator {
    private static final Comparator ORDER = new FileCountDescFilteredComparator<>();

    @Override
    public final int compare(Object left, Object right) {
        return ORDER.compare(left, right);
    }
}
