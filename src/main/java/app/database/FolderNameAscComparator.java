/*
 * Sorts FileItem objects in ascending order of nameLower using compareValues. This puts an item
 * whose nameLower is null before any item that has one.
 */
package app.database;

import kotlin.comparisons.ComparisonsKt;
import model.FileItem;

import java.util.Comparator;

public final class FolderNameAscComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Orders by the nameLower field, not name; NameDescComparator2 swaps the arguments.
      return ComparisonsKt.compareValues(((FileItem)first).nameLower, ((FileItem)second).nameLower);
   }
}
