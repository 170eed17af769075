package app.database;

import kotlin.comparisons.ComparisonsKt;
import model.FileItem;

import java.util.Comparator;

public final class NameAscendingComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Same comparison as FolderNameAscComparator: by nameLower, with the arguments in order.
      return ComparisonsKt.compareValues(((FileItem)first).nameLower, ((FileItem)second).nameLower);
   }
}
