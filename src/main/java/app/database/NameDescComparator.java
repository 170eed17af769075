package app.database;

import e.e_2;

import java.util.Comparator;

import model.FileItem;

public final class NameDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Passes right's nameLower first, reversing e_2.f's argument order; nameLower may be null.
        return e_2.f(((FileItem) right).nameLower, ((FileItem) left).nameLower);
    }
}
