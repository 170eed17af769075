/*
 * Maps FileItem and RecycleBinDirItem between Room tables and objects: single-row lookups by path
 * or by name, favorites and recent lists as LiveData backed by FavoriteItemsCall and
 * RecentItemsCall, and inserts, updates and deletes handed to adapter objects. The static
 * fileTypeToCode and fileTypeToName convert between the stored type name and the integer fileType
 * held by FileItem, and the row readers in this package call fileTypeToCode. Lookups take a pooled
 * RoomSQLiteQuery and release it in finally, while the LiveData methods hand theirs to the
 * callable.
 */
package app.database;

import android.database.Cursor;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;


import model.FileItem;

import model.RecycleBinDirItem;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes FileItem and RecycleBinDirItem rows through __db. Each write runs after
 * beginTransaction, with endTransaction in finally, and setTransactionSuccessful is reached only
 * when the write did not throw.
 */
public final class FileItemDaoImpl implements FileItemDao {
   /**
    * Shared with FavoriteItemsCall and RecentItemsCall, which query through it directly.
    */
   public final RoomDatabase __db;
   public final FileItemInsertAdapter fileItemInsertAdapter;
   public final RecycleBinDirInsertAdapter recycleBinDirInsertAdapter;
   public final FileItemDeleteAdapter fileItemDeleteAdapter;
   public final RecycleBinDirDeleteAdapter recycleBinDirDeleteAdapter;
   public final FileItemUpdateAdapter fileItemUpdateAdapter;
   /**
    * One compiled delete statement, borrowed and returned through acquire and release in
    * deleteFileItemByPath.
    */
   public final FileItemDeleteByPathQuery deleteByPathStatement;

   /**
    * Each adapter and the delete statement is built over the database passed here; the insert and
    * update adapters also receive this DAO.
    */
   public FileItemDaoImpl(AppDatabase database) {
      super();
      this.__db = database;
      this.fileItemInsertAdapter = new FileItemInsertAdapter(this, database);
      this.recycleBinDirInsertAdapter = new RecycleBinDirInsertAdapter(database);
      this.fileItemDeleteAdapter = new FileItemDeleteAdapter(database);
      this.recycleBinDirDeleteAdapter = new RecycleBinDirDeleteAdapter(database);
      this.fileItemUpdateAdapter = new FileItemUpdateAdapter(this, database);
      new AtomicBoolean(false);
      this.deleteByPathStatement = new FileItemDeleteByPathQuery(database);
   }

   // Maps a stored file type name to its type code; null maps to 0.
   public static int fileTypeToCode(String fileTypeName) {
      // Starts at 0 so that "APK", whose case only breaks, keeps position 0.
      int index = 0;
      if (fileTypeName == null) {
         return 0;
      }
      // The first switch turns the name into a position and the second maps that position to the
      // code: "ZIP" gives 1, then 4; "APK" gives 0, then 6. Matching is case-sensitive, and any
      // other name gets -1 and reaches the throwing default.
      switch (fileTypeName) {
         case "APK":
            break;
         case "ZIP":
            index = 1;
            break;
         case "AUDIO":
            index = 2;
            break;
         case "IMAGE":
            index = 3;
            break;
         case "OTHER":
            index = 4;
            break;
         case "VIDEO":
            index = 5;
            break;
         case "DOCUMENT":
            index = 6;
            break;
         default:
            index = -1;
            break;
      }
      // Codes come out as VIDEO 1, AUDIO 2, IMAGE 3, ZIP 4, DOCUMENT 5, APK 6 and OTHER 7, the
      // numbering fileTypeToName reverses, so a stored name round-trips.
      switch (index) {
         case 0:
            return 6;
         case 1:
            return 4;
         case 2:
            return 2;
         case 3:
            return 3;
         case 4:
            return 7;
         case 5:
            return 1;
         case 6:
            return 5;
         default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + fileTypeName);
      }
   }

   // Maps a type code back to its stored name; 0 maps to null.
   public static String fileTypeToName(FileItemDaoImpl dao, int fileType) {
      String name;
      // Code 0 means no type and is written as null, matching fileTypeToCode's null case.
      if (fileType == 0) {
         return null;
      }
      // Subtracting one puts code 1 on case 0: code 4 becomes 3 and yields "ZIP". Negative codes
      // and codes above 7 throw.
      switch (fileType - 1) {
         case 0:
            name = "VIDEO";
            break;
         case 1:
            name = "AUDIO";
            break;
         case 2:
            name = "IMAGE";
            break;
         case 3:
            name = "ZIP";
            break;
         case 4:
            name = "DOCUMENT";
            break;
         case 5:
            name = "APK";
            break;
         case 6:
            name = "OTHER";
            break;
         default:
            StringBuilder message = new StringBuilder("Can't convert enum to string, unknown enum value: ");
            message.append(fileType);
            throw new IllegalArgumentException(message.toString());
      }

      return name;
   }

   /**
    * Runs the update adapter for one item in its own transaction; if handle throws, endTransaction
    * rolls the change back and the exception reaches the caller.
    */
   @Override
   public final void updateFileItem(FileItem item) {
      // Checked before the transaction begins, so a misuse fails before anything is written.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.fileItemUpdateAdapter.handle(item);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public final void deleteFileItemByPath(String path) {
      this.__db.assertNotSuspendingTransaction();
      // The statement taken from acquire() is handed back through release() in the finally block, whether or
      // not execution throws.
      SupportSQLiteStatement statement = this.deleteByPathStatement.acquire();
      // A null path is bound as SQL NULL instead of being passed to bindString.
      if (path == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, path);
      }

      this.__db.beginTransaction();

      try {
         // The affected-row count returned here is ignored, so the caller cannot tell whether any
         // row matched.
         statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.deleteByPathStatement.release(statement);
      }

   }

   /**
    * Deletes one RecycleBinDirItem through its adapter, in a transaction of its own.
    */
   @Override
   public final void deleteRecycleBinDir(RecycleBinDirItem item) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.recycleBinDirDeleteAdapter.handle(item);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Returns the row whose path matches, or null when none does.
    */
   @Override
   public final FileItem findFileItem(String path) {
      // Pooled query with one argument slot; it has to go back through release, which the finally
      // block does.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * FROM FileItem WHERE path = ?", 1);
      if (path == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, path);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = this.__db.query(query);

      FileItem item;
      try {
         // Positions are found by name, so a change in column order does not break reading, while
         // a missing column throws.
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
         item = null;
         // moveToFirst is false for an empty result, which leaves item null; any rows after the
         // first are ignored.
         if (cursor.moveToFirst()) {
            String itemPath = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
            String parent = cursor.isNull(parentIndex) ? null : cursor.getString(parentIndex);
            // Integer columns stand for booleans: 0 is false, anything else true.
            boolean isDirectory = cursor.getInt(isDirectoryIndex) != 0;
            boolean isHidden = cursor.getInt(isHiddenIndex) != 0;
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            long lastModified = cursor.getLong(lastModifiedIndex);
            long size = cursor.getLong(sizeIndex);
            int filesCount = cursor.getInt(filesCountIndex);
            // NULL gives code 0. An unknown name throws, and the finally block still closes the
            // cursor and calls release on the query.
            int fileType = fileTypeToCode(cursor.getString(fileTypeIndex));
            float rotation = cursor.getFloat(rotationIndex);
            boolean isRecent = cursor.getInt(isRecentIndex) != 0;
            long recentDate = cursor.getLong(recentDateIndex);
            boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
            long favoriteDate = cursor.getLong(favoriteDateIndex);
            String nameLower = cursor.isNull(nameLowerIndex) ? null : cursor.getString(nameLowerIndex);
            int id = cursor.getInt(idIndex);
            item = new FileItem(itemPath, parent, isDirectory, isHidden, name, lastModified, size, filesCount, fileType, rotation, isRecent, recentDate, isFavorite, favoriteDate, nameLower, id);
         }
      } finally {
         // The cursor is closed before the query is released, on both the normal and the exception
         // path.
         cursor.close();
         query.release();
      }

      return item;
   }

   /**
    * Looks up a recycle bin directory by name and returns the first match, or null.
    */
   @Override
   public final RecycleBinDirItem findRecycleBinDir(String name) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * FROM RecycleBinDirItem WHERE name = ?", 1);
      query.bindString(1, name);
      this.__db.assertNotSuspendingTransaction();
      RoomDatabase database = this.__db;
      RecycleBinDirItem item = null;
      Cursor cursor = database.query(query);

      try {
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         // Only the first row is read, and no row leaves item null. The constructor takes id
         // first, then name and path, an order that differs from the column lookups above.
         if (cursor.moveToFirst()) {
            String dirName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            String dirPath = cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex);
            int id = cursor.getInt(idIndex);
            item = new RecycleBinDirItem(id, dirName, dirPath);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return item;
   }

   /**
    * Favorites as LiveData, newest favoriteDate first; the SQL counts any nonzero isFavorite as
    * true.
    */
   @Override
   public final LiveData<List<FileItem>> observeFileItems() {
      // From here the query belongs to FavoriteItemsCall, which calls release on it in finalize rather
      // than here.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FileItem WHERE isFavorite ORDER BY favoriteDate DESC", 0);
      // Room reruns the callable when it invalidates the FileItem table; false means the run is
      // not wrapped in a transaction.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"FileItem"}, false, new FavoriteItemsCall(this, query));
   }

   /**
    * Recent files as LiveData, newest recentDate first, rerun through RecentItemsCall on each
    * FileItem change; that callable's finalize releases the query.
    */
   @Override
   public final LiveData<List<FileItem>> getRecentFiles() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FileItem WHERE isRecent ORDER BY recentDate DESC", 0);
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"FileItem"}, false, new RecentItemsCall(this, query));
   }

   /**
    * Deletes one FileItem through fileItemDeleteAdapter in a single transaction.
    */
   @Override
   public final void deleteFileItem(FileItem item) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.fileItemDeleteAdapter.handle(item);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Inserts one RecycleBinDirItem in its own transaction; if insert throws, nothing from it is
    * kept.
    */
   @Override
   public final void insertRecycleBinDir(RecycleBinDirItem item) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.recycleBinDirInsertAdapter.insert(item);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Inserts one FileItem the same way, through fileItemInsertAdapter.
    */
   @Override
   public final void insertFileItem(FileItem item) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.fileItemInsertAdapter.insert(item);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }
}
