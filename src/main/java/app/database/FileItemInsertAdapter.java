/*
 * Writes a FileItem into the FileItem table through Room. createQuery gives an INSERT OR REPLACE
 * with sixteen placeholders, and bind fills them from the entity's fields in column order. Null
 * strings become SQL NULL, booleans become 1 or 0, and fileType is turned into a name through the
 * DAO before it is stored.
 */
package app.database;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.FileItem;

public final class FileItemInsertAdapter extends EntityInsertionAdapter {
    /**
     * The DAO is kept only so bind can call FileItemDaoImpl.fileTypeToName for the fileType
     * column.
     */
    public final FileItemDaoImpl converter;

    public FileItemInsertAdapter(FileItemDaoImpl fileItemDaoImpl, AppDatabase appDatabase) {
        super(appDatabase);
        this.converter = fileItemDaoImpl;
    }

    @Override
    public final String createQuery() {
        // nullif sends id 0 as NULL and any other id as itself. OR REPLACE replaces a conflicting
        // row instead of failing.
        return "INSERT OR REPLACE INTO `FileItem` (`path`,`parent`,`isDirectory`,`isHidden`,`name`,`lastModified`,`size`,`filesCount`,`fileType`,`rotation`,`isRecent`,`recentDate`,`isFavorite`,`favoriteDate`,`nameLower`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Indexes are 1-based and must follow the column order in createQuery().
        FileItem fileItem = (FileItem) obj;
        String path = fileItem.path;
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        String parent = fileItem.parent;
        if (parent == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, parent);
        }
        // Booleans are stored as integers, so true is 1 and false is 0.
        statement.bindLong(3, (long) (fileItem.isDirectory ? 1 : 0));
        statement.bindLong(4, (long) (fileItem.isHidden ? 1 : 0));
        String name = fileItem.name;
        if (name == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, name);
        }
        statement.bindLong(6, fileItem.lastModified);
        statement.bindLong(7, fileItem.size);
        statement.bindLong(8, fileItem.filesCount);
        int fileType = fileItem.fileType;
        // A fileType of 0 is stored as NULL. Any other value is stored as the text that
        // fileTypeToName returns, not as the integer.
        if (fileType == 0) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, FileItemDaoImpl.fileTypeToName(this.converter, fileType));
        }
        statement.bindDouble(10, fileItem.rotation);
        statement.bindLong(11, (long) (fileItem.isRecent ? 1 : 0));
        statement.bindLong(12, fileItem.recentDate);
        statement.bindLong(13, (long) (fileItem.isFavorite ? 1 : 0));
        statement.bindLong(14, fileItem.favoriteDate);
        String nameLower = fileItem.nameLower;
        if (nameLower == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, nameLower);
        }
        // The id goes last because it fills the nullif(?, 0) placeholder, so an id of 0 reaches
        // the table as NULL.
        statement.bindLong(16, fileItem.id);
    }
}
