/*
 * Orders FileItems by lastModified, oldest first; FileListLoader uses it for date_modified ASC
 * when listing directly.
 */
package app.database;

import kotlin.comparisons.ComparisonsKt;
import model.FileItem;

import java.util.Comparator;

public final class DateAscComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparisonsKt.compareValues(((FileItem)first).lastModified, ((FileItem)second).lastModified);
   }
}
