package com.manager.fileexplorer.filemanager.database;

import android.content.Context;

import app.database.FileItemDaoImpl;

import app.database.RecycleBinDao;

import e1.b0_2;
import e1.d0_2;
import e1.i_2;
import e1.p_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database with two tables, FileItem and RecycleBinDirItem; their column sets are checked
 * against the expected definitions when the database opens.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the lazy creation in getItemDao hands other threads a fully built DAO.
     */
    public volatile FileItemDaoImpl itemDao;

    /**
     * Creates the open helper that builds and validates the database schema.
     *
     * @param configuration app configuration
     */
    @Override
    public final h1.c_2 e(final i_2 configuration) {
        // The first hash string is the same value inserted into room_master_table in a; keep the
        // two equal whenever any table definition changes, together with the CREATE statements and
        // the expected columns in g.
        final d0_2 _openCallback = new d0_2(configuration, new d0_2.a_2(1) {
            @Override
            public final void b(final i1.a_2 db) {
                // Drops both tables, so every stored file item and recycle-bin entry is lost.
                db.j("DROP TABLE IF EXISTS `FileItem`");
                db.j("DROP TABLE IF EXISTS `RecycleBinDirItem`");
                final List<? extends b0_2.b_2> _callbacks = AppDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void c() {
                final List<? extends b0_2.b_2> _callbacks = AppDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void d(final i1.a_2 db) {
                // The handle is stored before k runs and before callbacks receive it, so both see
                // it already set.
                AppDatabase_Impl.this.a = db;
                AppDatabase_Impl.this.k(db);
                final List<? extends b0_2.b_2> _callbacks = AppDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).a(db);
                    }
                }
            }

            @Override
            public final void a(final i1.a_2 db) {
                // Every column is NOT NULL, so each insert must supply all fifteen values; only id
                // is generated. Names and types here must match the expected columns in g, or
                // validation reports a mismatch.
                db.j("CREATE TABLE IF NOT EXISTS `FileItem` (`path` TEXT NOT NULL, `parent` TEXT NOT NULL, `isDirectory` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `name` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, `size` INTEGER NOT NULL, `filesCount` INTEGER NOT NULL, `fileType` TEXT NOT NULL, `rotation` REAL NOT NULL, `isRecent` INTEGER NOT NULL, `recentDate` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `favoriteDate` INTEGER NOT NULL, `nameLower` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.j("CREATE TABLE IF NOT EXISTS `RecycleBinDirItem` (`name` TEXT NOT NULL, `path` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, so running creation
                // again overwrites it rather than adding another.
                db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c62801a4e12759766f76b69a573598ad')");
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(final i1.a_2 db) {
                g1.c_2.a(db);
            }

            @Override
            public final d0_2.b_2 g(final i1.a_2 db) {
                // Capacity 16 equals the column count. The first constructor argument is 1 only
                // for id, the PRIMARY KEY column.
                final HashMap<String, g1.d_2.a_2> _columnsFileItem = new HashMap<>(16);
                _columnsFileItem.put("path", new g1.d_2.a_2(0, 1, "path", "TEXT", null, true));
                _columnsFileItem.put("parent", new g1.d_2.a_2(0, 1, "parent", "TEXT", null, true));
                _columnsFileItem.put("isDirectory", new g1.d_2.a_2(0, 1, "isDirectory", "INTEGER", null, true));
                _columnsFileItem.put("isHidden", new g1.d_2.a_2(0, 1, "isHidden", "INTEGER", null, true));
                _columnsFileItem.put("name", new g1.d_2.a_2(0, 1, "name", "TEXT", null, true));
                _columnsFileItem.put("lastModified", new g1.d_2.a_2(0, 1, "lastModified", "INTEGER", null, true));
                _columnsFileItem.put("size", new g1.d_2.a_2(0, 1, "size", "INTEGER", null, true));
                _columnsFileItem.put("filesCount", new g1.d_2.a_2(0, 1, "filesCount", "INTEGER", null, true));
                _columnsFileItem.put("fileType", new g1.d_2.a_2(0, 1, "fileType", "TEXT", null, true));
                _columnsFileItem.put("rotation", new g1.d_2.a_2(0, 1, "rotation", "REAL", null, true));
                _columnsFileItem.put("isRecent", new g1.d_2.a_2(0, 1, "isRecent", "INTEGER", null, true));
                _columnsFileItem.put("recentDate", new g1.d_2.a_2(0, 1, "recentDate", "INTEGER", null, true));
                _columnsFileItem.put("isFavorite", new g1.d_2.a_2(0, 1, "isFavorite", "INTEGER", null, true));
                _columnsFileItem.put("favoriteDate", new g1.d_2.a_2(0, 1, "favoriteDate", "INTEGER", null, true));
                _columnsFileItem.put("nameLower", new g1.d_2.a_2(0, 1, "nameLower", "TEXT", null, true));
                _columnsFileItem.put("id", new g1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
                // Both sets are empty: the expected table has no foreign keys and no indices.
                final HashSet _foreignKeysFileItem = new HashSet<>(0);
                final HashSet _indicesFileItem = new HashSet<>(0);
                final g1.d_2 _infoFileItem = new g1.d_2("FileItem", _columnsFileItem, _foreignKeysFileItem, _indicesFileItem);
                final g1.d_2 _existingFileItem = g1.d_2.a(db, "FileItem");
                // On a mismatch the result is false, with the expected and found schemas in the
                // message; RecycleBinDirItem is then not checked.
                if (!_infoFileItem.equals(_existingFileItem)) {
                    return new d0_2.b_2("FileItem(com.manager.fileexplorer.filemanager.model.FileItem).\n"
                            + " Expected:\n" + _infoFileItem + "\n"
                            + " Found:\n" + _existingFileItem, false);
                }
                final HashMap<String, g1.d_2.a_2> _columnsRecycleBinDirItem = new HashMap<>(3);
                _columnsRecycleBinDirItem.put("name", new g1.d_2.a_2(0, 1, "name", "TEXT", null, true));
                _columnsRecycleBinDirItem.put("path", new g1.d_2.a_2(0, 1, "path", "TEXT", null, true));
                _columnsRecycleBinDirItem.put("id", new g1.d_2.a_2(1, 1, "id", "INTEGER", null, true));
                final HashSet _foreignKeysRecycleBinDirItem = new HashSet<>(0);
                final HashSet _indicesRecycleBinDirItem = new HashSet<>(0);
                final g1.d_2 _infoRecycleBinDirItem = new g1.d_2("RecycleBinDirItem", _columnsRecycleBinDirItem, _foreignKeysRecycleBinDirItem, _indicesRecycleBinDirItem);
                final g1.d_2 _existingRecycleBinDirItem = g1.d_2.a(db, "RecycleBinDirItem");
                if (!_infoRecycleBinDirItem.equals(_existingRecycleBinDirItem)) {
                    return new d0_2.b_2("RecycleBinDirItem(com.manager.fileexplorer.filemanager.model.RecycleBinDirItem).\n"
                            + " Expected:\n" + _infoRecycleBinDirItem + "\n"
                            + " Found:\n" + _existingRecycleBinDirItem, false);
                }
                // Success, with no message, only when both tables match.
                return new d0_2.b_2(null, true);
            }
        }, "c62801a4e12759766f76b69a573598ad", "feef6044dbf7e1d61663ac5d1dca39fc");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // The callback is already built, but no helper is created without a context.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final h1.c_2.b_2 _sqliteConfig = new h1.c_2.b_2(_context, _name, _openCallback, false);
        final h1.c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public final p_2 d() {
        // There are no shadow tables or views; only the two tables are tracked.
        final HashMap<String, Set<String>> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new p_2(this, _shadowTablesMap, _viewTables,
                "FileItem", "RecycleBinDirItem");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> h() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // The DAO is registered with an empty list of classes.
        _typeConvertersMap.put(RecycleBinDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends f1.a_2>> g() {
        // Empty: no auto-migration specs.
        final HashSet<Class<? extends f1.a_2>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<f1.b_2> f() {
        // Zero-length array, so the list is empty and immutable in size.
        final List<f1.b_2> _autoMigrations = Arrays.asList(new f1.b_2[0]);
        return _autoMigrations;
    }

    @Override
    public final RecycleBinDao getItemDao() {
        // The fast path reads without locking. The null check is repeated under the lock so that
        // only one FileItemDaoImpl is ever created per database.
        if (itemDao != null) {
            return itemDao;
        } else {
            synchronized(this) {
                if(itemDao == null) {
                    itemDao = new FileItemDaoImpl(this);
                }
                return itemDao;
            }
        }
    }
}
