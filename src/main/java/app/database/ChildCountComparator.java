/*
 * Orders FileItems by how many non-hidden entries sit under each path, listing the disk twice per
 * comparison. Where listFiles returns null, as for a plain file, the count is null and sorts
 * before any count, even zero.
 */
package app.database;

import kotlin.comparisons.ComparisonsKt;
import model.FileItem;

import java.io.File;
import java.util.Comparator;

public final class ChildCountComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      File[] children = (new File(((FileItem)first).path)).listFiles(NotHiddenFilter.INSTANCE);
      Integer firstCount;
      if (children != null) {
         firstCount = children.length;
      } else {
         firstCount = null;
      }

      children = (new File(((FileItem)second).path)).listFiles(NotHiddenFilter.INSTANCE);
      Integer secondCount;
      if (children != null) {
         secondCount = children.length;
      } else {
         secondCount = null;
      }

      return ComparisonsKt.compareValues(firstCount, secondCount);
   }
}
