package app.database;

import model.FileItem;

import java.util.Comparator;

public final class DateAscComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Compares lastModified. Both arguments must be FileItem or the cast throws.
      return e.e_2.f(((FileItem)first).lastModified, ((FileItem)second).lastModified);
   }
}
