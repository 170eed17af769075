package app.database;

import e.e_2;

import java.util.Comparator;

import model.FileItem;

public final class ZDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Compares size, passing right first to e_2.f.
        return e_2.f(((FileItem) right).size, ((FileItem) left).size);
    }
}
