package app.database;

import e.e_2;

import java.util.Comparator;

import model.FileItem;

public final class SizeAscComparatorAlt<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Passes right's lastModified first, the same as SizeDescComparatorAlt.
        return e_2.f(((FileItem) right).lastModified, ((FileItem) left).lastModified);
    }
}
