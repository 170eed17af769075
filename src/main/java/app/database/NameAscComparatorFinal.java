package app.database;

import e.e_2;

import java.util.Comparator;

import model.FileItem;

public final class NameAscComparatorFinal<T> implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Passes left's nameLower first, unlike the other name comparators, which pass right
        // first.
        return e_2.f(((FileItem) left).nameLower, ((FileItem) right).nameLower);
    }
}
