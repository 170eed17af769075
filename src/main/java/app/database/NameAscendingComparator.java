package app.database;

import model.FileItem;

import java.util.Comparator;

public final class NameAscendingComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Same comparison as NameAscComparator2: by nameLower, with the arguments in order.
      return e.e_2.f(((FileItem)first).nameLower, ((FileItem)second).nameLower);
   }
}
