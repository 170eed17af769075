/*
 * Turns each row of the favorites query into a FileItem and returns them in cursor order, which
 * the query sets to newest favoriteDate first. observeFileItems builds one with its pooled query,
 * and the LiveData it returns runs call again whenever the FileItem table changes. For that reason
 * call closes only its cursor and leaves the query usable for the next run. finalize gives the
 * query back to the pool.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import model.FileItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class FavoriteItemsCall implements Callable {
   /**
    * Only its __db is used, so rows come from the same database the DAO writes to.
    */
   public final FileItemDaoImpl dao;
   /**
    * Owned here from construction; it has no arguments, so each call reruns it without binding
    * anything.
    */
   public final RoomSQLiteQuery query;

   public FavoriteItemsCall(FileItemDaoImpl dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      Cursor cursor = this.dao.__db.query(this.query);

      ArrayList<FileItem> list;
      try {
         // Indices are looked up by column name once per call, so table column order does not
         // matter; a missing column throws before any row is read, and finally still closes the
         // cursor.
         int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
         int parentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent");
         int isDirectoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDirectory");
         int isHiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isHidden");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
         int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
         int filesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filesCount");
         int fileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileType");
         int rotationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rotation");
         int isRecentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRecent");
         int recentDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recentDate");
         int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
         int favoriteDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favoriteDate");
         int nameLowerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameLower");
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         // Sized to the row count so the loop adds without regrowing; an empty result gives an
         // empty list, not null.
         list = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
            String parent = cursor.isNull(parentIndex) ? null : cursor.getString(parentIndex);
            // Booleans are stored as integers; any nonzero value reads as true.
            boolean isDirectory = cursor.getInt(isDirectoryIndex) != 0;
            boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            long lastModified = cursor.getLong(lastModifiedIndex);
            long size = cursor.getLong(sizeIndex);
            int filesCount = cursor.getInt(filesCountIndex);
            String fileTypeName = cursor.getString(fileTypeIndex);
            // For example "ZIP" becomes 4. A NULL type gives 0, and an unknown name throws out of
            // call, dropping the partly filled list.
            int fileType = FileItemDaoImpl.fileTypeToCode(fileTypeName);
            float rotation = cursor.getFloat(rotationIndex);
            boolean isRecent = cursor.getInt(isRecentIndex) != 0;
            long recentDate = cursor.getLong(recentDateIndex);
            boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
            long favoriteDate = cursor.getLong(favoriteDateIndex);
            String nameLower = cursor.isNull(nameLowerIndex) ? null : cursor.getString(nameLowerIndex);
            int id = cursor.getInt(idIndex);
            FileItem item = new FileItem(path, parent, isDirectory, isHidden, name, lastModified, size, filesCount, fileType, rotation, isRecent, recentDate, isFavorite, favoriteDate, nameLower, id);
            list.add(item);
         }
      } finally {
         cursor.close();
      }

      return list;
   }

   // Releases the pooled query once this callable is collected.
   @Override
   public final void finalize() {
      this.query.release();
   }
}
