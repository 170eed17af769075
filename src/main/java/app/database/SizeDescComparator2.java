/*
 * Orders FileItems by size, largest first: for sizes 10 and 50, compareValues(50, 10) is positive,
 * so 10 goes last.
 */
package app.database;

import kotlin.comparisons.ComparisonsKt;
import model.FileItem;

import java.util.Comparator;

public final class SizeDescComparator2<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Arguments passed second-first, which reverses SizeAscendingComparator's order.
      return ComparisonsKt.compareValues(((FileItem)second).size, ((FileItem)first).size);
   }
}
