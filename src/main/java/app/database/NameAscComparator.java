package app.database;

import e.e_2;

import java.util.Comparator;

import model.FileItem;

public final class NameAscComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Passes right's nameLower first, the same order as NameDescComparator.
        return e_2.f(((FileItem) right).nameLower, ((FileItem) left).nameLower);
    }
}
