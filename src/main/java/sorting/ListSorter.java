package sorting;

import java.util.Comparator;
import java.util.List;

/** Sorts a list in place: kotlin.collections.CollectionsKt.sortWith. */
public final class ListSorter {
    private ListSorter() {
    }

    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        kotlin.collections.CollectionsKt.sortWith(list, comparator);
    }
}
