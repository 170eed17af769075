/*
 * Orders FileItems by nameLower from z to a; with the arguments swapped, a null nameLower sorts
 * after every name.
 */
package app.database;

import kotlin.comparisons.ComparisonsKt;
import model.FileItem;

import java.util.Comparator;

public final class NameDescComparator2<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Arguments passed second-first, which reverses FolderNameAscComparator's order.
      return ComparisonsKt.compareValues(((FileItem)second).nameLower, ((FileItem)first).nameLower);
   }
}
