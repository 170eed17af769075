/*
 * Implements the Room database declared by AppDatabase. createOpenHelper builds a RoomOpenHelper
 * whose delegate creates, drops and validates the FileItem and RecycleBinDirItem tables, then
 * passes that callback to the SQLite open helper factory from the configuration. Each time the
 * database opens, onOpen stores the handle and starts invalidation tracking before notifying
 * registered callbacks. The invalidation tracker watches both tables, so observers are told about
 * writes to either one. getItemDao builds one FileItemDaoImpl per database instance, lazily, using
 * double-checked locking on the volatile itemDao field.
 */
package com.manager.fileexplorer.filemanager.database;

import android.content.Context;

import app.database.FileItemDaoImpl;

import app.database.FileItemDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Null until the first getItemDao call. It is volatile so that a DAO published inside the
     * synchronized block is seen fully built by threads that read it on the unlocked fast path.
     */
    public volatile FileItemDaoImpl itemDao;

    /**
     * Creates the open helper that builds and validates the database schema.
     *
     * @param configuration app configuration
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The first hash string is the same value inserted into room_master_table in createAllTables; keep the
        // two equal whenever any table definition changes, together with the CREATE statements and
        // the expected columns in onValidateSchema.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void dropAllTables(final SupportSQLiteDatabase db) {
                // Both drops use IF EXISTS, so dropping a file that lacks either table does not
                // fail. Neither table has foreign keys, so the order of the two drops does not
                // matter.
                db.execSQL("DROP TABLE IF EXISTS `FileItem`");
                db.execSQL("DROP TABLE IF EXISTS `RecycleBinDirItem`");
                final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).getClass();
                    }
                }
            }

            // RoomOpenHelper calls this only when the database file is first created, after
            // createAllTables has built the schema.
            @Override
            public final void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void onOpen(final SupportSQLiteDatabase db) {
                // The handle is stored before internalInitInvalidationTracker runs and before callbacks receive it, so both see
                // it already set.
                AppDatabase_Impl.this.mDatabase = db;
                // Sets up change tracking on this connection so that later writes to FileItem or
                // RecycleBinDirItem can be reported to the invalidation tracker's observers.
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        // Of the registered callbacks' hooks, only onOpen is forwarded here, and
                        // it receives the same handle that was just stored.
                        _callbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public final void createAllTables(final SupportSQLiteDatabase db) {
                // Every column is NOT NULL, so each insert must supply all fifteen values; only id
                // is generated. Names and types here must match the expected columns in onValidateSchema, or
                // validation reports a mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FileItem` (`path` TEXT NOT NULL, `parent` TEXT NOT NULL, `isDirectory` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `name` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, `size` INTEGER NOT NULL, `filesCount` INTEGER NOT NULL, `fileType` TEXT NOT NULL, `rotation` REAL NOT NULL, `isRecent` INTEGER NOT NULL, `recentDate` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `favoriteDate` INTEGER NOT NULL, `nameLower` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // AUTOINCREMENT makes SQLite hand out ids above any id ever used, so the id of a
                // deleted recycle-bin entry is never given to a new row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RecycleBinDirItem` (`name` TEXT NOT NULL, `path` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Room keeps its bookkeeping table beside the app tables. It holds a single row,
                // under the fixed id 42.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the row with id 42 instead of adding a second one.
                // On later opens RoomOpenHelper reads this hash and compares it with the one
                // passed to its constructor; a mismatch makes the open fail.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c62801a4e12759766f76b69a573598ad')");
            }

            @Override
            public final void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(final SupportSQLiteDatabase db) {
                // Drops any Room FTS content-sync triggers before a migration runs. This schema
                // declares no FTS tables, so normally none exist.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Builds the expected TableInfo for each table and compares it with the layout
            // TableInfo.read finds in the file, returning at the first mismatch. For example, if
            // an existing file's FileItem table lacks nameLower, the FileItem check fails, its
            // message shows both the Expected and the Found layouts, and RecycleBinDirItem is
            // never checked.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Capacity 16 equals the column count. The primary-key position (fourth argument) is 1
                // only for id, the PRIMARY KEY column.
                final HashMap<String, TableInfo.Column> _columnsFileItem = new HashMap<>(16);
                _columnsFileItem.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("parent", new TableInfo.Column("parent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("isDirectory", new TableInfo.Column("isDirectory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("filesCount", new TableInfo.Column("filesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("rotation", new TableInfo.Column("rotation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("isRecent", new TableInfo.Column("isRecent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("recentDate", new TableInfo.Column("recentDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("favoriteDate", new TableInfo.Column("favoriteDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("nameLower", new TableInfo.Column("nameLower", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // The expected schema has no foreign keys and no indices on either table, hence
                // the empty sets.
                final HashSet _foreignKeysFileItem = new HashSet<>(0);
                final HashSet _indicesFileItem = new HashSet<>(0);
                final TableInfo _infoFileItem = new TableInfo("FileItem", _columnsFileItem, _foreignKeysFileItem, _indicesFileItem);
                // Reads the actual column, foreign-key and index layout of FileItem from the
                // opened database, for comparison with the expected layout.
                final TableInfo _existingFileItem = TableInfo.read(db, "FileItem");
                if (!_infoFileItem.equals(_existingFileItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "FileItem(com.manager.fileexplorer.filemanager.model.FileItem).\n"
                            + " Expected:\n" + _infoFileItem + "\n"
                            + " Found:\n" + _existingFileItem);
                }
                // Capacity 3 matches the three RecycleBinDirItem columns. As for FileItem, only id
                // has primary-key position 1.
                final HashMap<String, TableInfo.Column> _columnsRecycleBinDirItem = new HashMap<>(3);
                _columnsRecycleBinDirItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecycleBinDirItem.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecycleBinDirItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysRecycleBinDirItem = new HashSet<>(0);
                final HashSet _indicesRecycleBinDirItem = new HashSet<>(0);
                final TableInfo _infoRecycleBinDirItem = new TableInfo("RecycleBinDirItem", _columnsRecycleBinDirItem, _foreignKeysRecycleBinDirItem, _indicesRecycleBinDirItem);
                final TableInfo _existingRecycleBinDirItem = TableInfo.read(db, "RecycleBinDirItem");
                if (!_infoRecycleBinDirItem.equals(_existingRecycleBinDirItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "RecycleBinDirItem(com.manager.fileexplorer.filemanager.model.RecycleBinDirItem).\n"
                            + " Expected:\n" + _infoRecycleBinDirItem + "\n"
                            + " Found:\n" + _existingRecycleBinDirItem);
                }
                // Reached only when both tables match their expected layouts, so the open can
                // continue.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c62801a4e12759766f76b69a573598ad", "feef6044dbf7e1d61663ac5d1dca39fc");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // Checked before anything else is built, because the SQLite configuration builder below
        // needs a context.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The name comes straight from the Room configuration. A null name gives an in-memory
        // database instead of a file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
        // The configuration's factory chooses the concrete helper. Nothing opens the file here:
        // that happens when a readable or writable database is first requested, and that first
        // request is what runs the delegate's create, validate and open hooks.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps stay empty and only the two
        // named tables are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // A write to either named table invalidates the queries and observers that read it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables,
                "FileItem", "RecycleBinDirItem");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // FileItemDao is listed with an empty list, meaning it needs no type converters.
        _typeConvertersMap.put(FileItemDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set: the database declares no AutoMigrationSpec classes.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Wrapping a zero-length array gives an empty fixed-size list, so no automatic migrations
        // are available.
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    @Override
    public final void clearAllTables() {
        // Empties both tables (Room requires this override; nothing in the app calls it).
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or neither
            // is. If a DELETE throws, setTransactionSuccessful is skipped and endTransaction in
            // the finally block rolls the transaction back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `FileItem`");
            _db.execSQL("DELETE FROM `RecycleBinDirItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final FileItemDao getItemDao() {
        // Fast path: once the DAO exists it is returned without taking the lock.
        if (itemDao != null) {
            return itemDao;
        } else {
            synchronized(this) {
                // Checked again under the lock, so two threads that both saw null on entry still
                // create only one FileItemDaoImpl.
                if(itemDao == null) {
                    itemDao = new FileItemDaoImpl(this);
                }
                return itemDao;
            }
        }
    }
}
