/*
 * Reads the recent-files query into a list of FileItem, one per row, in the order the query gives,
 * newest recentDate first. getRecentFiles pairs it with a pooled query and returns LiveData that
 * calls call again after each change to the FileItem table. So call closes only its cursor and
 * keeps the query for the next run. finalize hands the query back to the pool.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import model.FileItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RecentItemsCall implements Callable {
   /**
    * Supplies the __db that call queries, the same database the DAO's inserts and deletes write
    * to.
    */
   public final FileItemDaoImpl dao;
   /**
    * Has no bound arguments, so each call runs it unchanged.
    */
   public final RoomSQLiteQuery query;

   public RecentItemsCall(FileItemDaoImpl dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      Cursor cursor = this.dao.__db.query(this.query);

      ArrayList<FileItem> list;
      try {
         // Resolved by name once per call rather than per row; an absent column makes
         // getColumnIndexOrThrow throw, and the cursor is still closed in finally.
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
         // Presized from the row count; an empty result returns an empty list, never null.
         list = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            String path = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
            String parent = cursor.isNull(parentIndex) ? null : cursor.getString(parentIndex);
            // Integer columns stand for booleans here: 0 is false, any other value true.
            boolean isDirectory = cursor.getInt(isDirectoryIndex) != 0;
            boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            long lastModified = cursor.getLong(lastModifiedIndex);
            long size = cursor.getLong(sizeIndex);
            int filesCount = cursor.getInt(filesCountIndex);
            // fileTypeToCode turns the stored name into FileItem's code, for example "VIDEO" into
            // 1. NULL gives 0, and an unknown name throws out of call.
            String fileTypeName = cursor.getString(fileTypeIndex);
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
