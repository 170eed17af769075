package app.database;

import java.io.File;
import java.io.FileFilter;

/** Accepts entries that are not hidden; FileCountAscComparator counts these. */
public final class FileCountAscFilter implements FileFilter {
   public static final FileCountAscFilter INSTANCE = new FileCountAscFilter();

   @Override
   public final boolean accept(File file) {
      return !file.isHidden();
   }
}
