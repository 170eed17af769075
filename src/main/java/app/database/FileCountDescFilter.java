package app.database;

import java.io.File;
import java.io.FileFilter;

/** Accepts entries that are not hidden; FileCountDescComparator counts these. */
public final class FileCountDescFilter implements FileFilter {
   public static final FileCountDescFilter INSTANCE = new FileCountDescFilter();

   @Override
   public final boolean accept(File file) {
      return !file.isHidden();
   }
}
