/*
 * Builds the visible files of one directory for a single category and, from run, posts the list to
 * owner.results. On API levels above 29 it queries MediaStore for rows whose relative_path equals
 * directoryPath and lets the query do the sorting. On lower levels it lists the directory with
 * File and sorts in memory with the comparator that matches sortColumn and sortOrder. On both
 * paths each path becomes a FileItem through FileUtils.toFileItem, and the item is kept only if
 * its type fits category.
 */
package app.database;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;


import storage.FileCategoryKt;
import storage.FileUtils;

import model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Builds the file list for one directory, filtered by category and sorted by sortColumn and
 * sortOrder, and passes it to owner.results.postValue.
 */
public final class FileListLoader implements Runnable {
   /**
    * Matched exactly against relative_path on newer Android, and opened as a File path on older.
    */
   public final String directoryPath;
   public final FileViewModel owner;
   /**
    * The in-memory sort knows only "_display_name", "_size" and "date_modified"; the MediaStore
    * query puts any value straight into its sort text.
    */
   public final String sortColumn;
   public final String sortOrder;
   /**
    * Only audio, photo, video, document and apk let any item through the filters below.
    */
   public final String category;

   public FileListLoader(String directoryPath, FileViewModel owner, String sortColumn, String sortOrder, boolean unused, String category) {
      this.directoryPath = directoryPath;
      this.owner = owner;
      this.sortColumn = sortColumn;
      this.sortOrder = sortOrder;
      this.category = category;
   }

   @Override
   public final void run() {
      String directoryPath = this.directoryPath;
      FileViewModel owner = this.owner;
      String sortColumn = this.sortColumn;
      String sortOrder = this.sortOrder;
      String category = this.category;
      // Newer Android versions query MediaStore; older ones list the directory directly.
      if (Build.VERSION.SDK_INT > 29) {
         Uri contentUri = MediaStore.Files.getContentUri("external_primary");
         String[] projection = new String[]{"relative_path", "_display_name", "_size", "date_modified", "_data"};
         // Builds "relative_path = ?", with directoryPath bound as the argument rather than joined
         // into the text.
         String selection = new StringBuilder().append(projection[0]).append(" = ?").toString();
         String[] selectionArgs = new String[]{directoryPath};
         // For example "_size COLLATE NOCASE DESC", so rows arrive already ordered and no
         // comparator runs on this path.
         Cursor cursor = owner.context.getContentResolver().query(contentUri, projection, selection, selectionArgs, sortColumn + " COLLATE NOCASE " + sortOrder);
         // When the resolver returns null, results.postValue is not called at all.
         if (cursor != null) {
            try {
               ArrayList<FileItem> list = new ArrayList<>();
               if (cursor.getCount() == 0) {
                  owner.results.postValue(list);
               }

               while (cursor.moveToNext()) {
                  // Read by projection index: _data gives the full path, _size and date_modified
                  // the numbers, and relative_path the parent.
                  String fullPath = FileUtils.getColumnString(cursor, projection[4]);
                  long size = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]));
                  long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(projection[3]));
                  String parent = FileUtils.getColumnString(cursor, projection[0]);
                  FileItem item = FileUtils.toFileItem(fullPath);
                  // Row values replace what toFileItem set, so parent holds the relative path
                  // rather than an absolute one.
                  item.lastModified = dateModified;
                  item.size = size;
                  item.parent = parent;
                  // Every branch needs !isHidden, so a hidden item falls to the last test and is
                  // dropped. With category "photo" and a visible item of fileType 3, the audio
                  // test fails, the photo test passes, and fileType == 3 adds it. Codes 2, 3 and 1
                  // are AUDIO, IMAGE and VIDEO in fileTypeToCode.
                  if (!item.isHidden && Intrinsics.areEqual(category, "audio") ? item.fileType == 2
                          : !item.isHidden && Intrinsics.areEqual(category, "photo") ? item.fileType == 3
                          : !item.isHidden && Intrinsics.areEqual(category, "video") ? item.fileType == 1
                          : !item.isHidden && Intrinsics.areEqual(category, "document") ? FileCategoryKt.isDocument(item.path)
                          : !item.isHidden && Intrinsics.areEqual(category, "apk") && FileCategoryKt.isApk(item.path)) {
                     list.add(item);
                  }
               }

               owner.results.postValue(list);
            } catch (Throwable error) {
               // closeFinally closes the cursor and adds any close failure to the original error,
               // which is rethrown, so nothing more is posted.
               try {
                  throw error;
               } finally {
                  kotlin.io.CloseableKt.closeFinally(cursor, error);
               }
            }
            kotlin.io.CloseableKt.closeFinally(cursor, null);
         }
      } else {
         ArrayList<FileItem> list = new ArrayList<>();
         // A null from listFiles, for a non-directory or an unreadable one, leaves the list empty,
         // and that empty list is still posted.
         File[] children = new File(directoryPath).listFiles();
         if (children != null) {
            for (File child : children) {
               if (!child.isHidden()) {
                  String path = child.getPath();
                  FileItem item = FileUtils.toFileItem(path);
                  // Hidden children were skipped just above, so the audio, photo and video tests
                  // need no isHidden check here.
                  if (Intrinsics.areEqual(category, "audio") ? item.fileType == 2
                          : Intrinsics.areEqual(category, "photo") ? item.fileType == 3
                          : Intrinsics.areEqual(category, "video") ? item.fileType == 1
                          : !item.isHidden && Intrinsics.areEqual(category, "document") ? FileCategoryKt.isDocument(item.path)
                          : !item.isHidden && Intrinsics.areEqual(category, "apk") && FileCategoryKt.isApk(item.path)) {
                     list.add(item);
                  }
               }
            }
         }

         // Sorting happens only for the three known columns with exactly "ASC" or "DESC"; any
         // other pair leaves the list in listFiles order.
         Comparator comparator;
         if (Intrinsics.areEqual(sortOrder, "ASC")) {
            // The hashCode test only narrows the choice and the equals test decides; lists of 0 or
            // 1 items are not sorted.
            int hashCode = sortColumn.hashCode();
            if (hashCode != -825358278) {
               if (hashCode != -488395321) {
                  if (hashCode == 91265248 && sortColumn.equals("_size") && list.size() > 1) {
                     comparator = new SizeAscendingComparator<>();
                     kotlin.collections.CollectionsKt.sortWith(list, comparator);
                  }
               } else if (sortColumn.equals("_display_name") && list.size() > 1) {
                  comparator = new NameAscComparator<>();
                  kotlin.collections.CollectionsKt.sortWith(list, comparator);
               }
            } else if (sortColumn.equals("date_modified") && list.size() > 1) {
               comparator = new DateAscComparator<>();
               kotlin.collections.CollectionsKt.sortWith(list, comparator);
            }
         } else if (Intrinsics.areEqual(sortOrder, "DESC")) {
            int hashCode = sortColumn.hashCode();
            if (hashCode != -825358278) {
               if (hashCode != -488395321) {
                  if (hashCode == 91265248 && sortColumn.equals("_size") && list.size() > 1) {
                     comparator = new SizeDescComparator2<>();
                     kotlin.collections.CollectionsKt.sortWith(list, comparator);
                  }
               } else if (sortColumn.equals("_display_name") && list.size() > 1) {
                  comparator = new NameDescComparator2<>();
                  kotlin.collections.CollectionsKt.sortWith(list, comparator);
               }
            } else if (sortColumn.equals("date_modified") && list.size() > 1) {
               comparator = new DateDescComparator<>();
               kotlin.collections.CollectionsKt.sortWith(list, comparator);
            }
         }

         // Posted whether or not a sort ran.
         owner.results.postValue(list);
      }

   }
}
