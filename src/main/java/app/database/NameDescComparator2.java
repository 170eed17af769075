package app.database;

import model.FileItem;

import java.util.Comparator;

public final class NameDescComparator2<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Arguments passed second-first, which reverses NameAscComparator2's order.
      return e.e_2.f(((FileItem)second).nameLower, ((FileItem)first).nameLower);
   }
}
