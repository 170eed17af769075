/*
 * Sorts FileItem objects by size, smallest first, so sizes 4096, 10 and 200 end up as 10, 200,
 * 4096. The order is the same as FileSizeAscComparator's.
 */
package app.database;

import kotlin.comparisons.ComparisonsKt;
import model.FileItem;

import java.util.Comparator;

public final class SizeAscendingComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Both arguments must be FileItem or the cast throws; SizeDescComparator2 swaps them.
      return ComparisonsKt.compareValues(((FileItem)first).size, ((FileItem)second).size);
   }
}
