package app.database;

import e.e_2;

import java.util.Comparator;

import model.FileItem;

public final class ModifiedDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Passes right's lastModified first, reversing e_2.f's argument order.
        return e_2.f(((FileItem) right).lastModified, ((FileItem) left).lastModified);
    }
}
