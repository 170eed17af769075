/*
 * Accepts only files that are not hidden; ChildCountComparator shares INSTANCE when counting
 * entries.
 */
package app.database;

import java.io.File;
import java.io.FileFilter;

public final class NotHiddenFilter implements FileFilter {
   public static final NotHiddenFilter INSTANCE = new NotHiddenFilter();

   @Override
   public final boolean accept(File file) {
      return !file.isHidden();
   }
}
