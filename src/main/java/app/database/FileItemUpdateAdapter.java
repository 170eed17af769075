/*
 * Room update adapter that rewrites every column of the FileItem row whose id matches the entity.
 * bind fills the SET list the same way the insert adapter does, then binds the id once more for
 * the WHERE clause.
 */
package app.database;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.FileItem;

public final class FileItemUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * Used only to turn fileType into its stored name through fileTypeToName.
     */
    public final FileItemDaoImpl converter;

    public FileItemUpdateAdapter(FileItemDaoImpl fileItemDaoImpl, AppDatabase appDatabase) {
        super(appDatabase);
        this.converter = fileItemDaoImpl;
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation raise an error and undo this statement. If no row
        // has the id, nothing is changed.
        return "UPDATE OR ABORT `FileItem` SET `path` = ?,`parent` = ?,`isDirectory` = ?,`isHidden` = ?,`name` = ?,`lastModified` = ?,`size` = ?,`filesCount` = ?,`fileType` = ?,`rotation` = ?,`isRecent` = ?,`recentDate` = ?,`isFavorite` = ?,`favoriteDate` = ?,`nameLower` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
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
        // Booleans are written as 1 or 0, matching the insert adapter, so queries on these columns
        // see the same values.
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
        // A fileType of 0 becomes NULL, and any other value becomes the name from fileTypeToName,
        // just as on insert.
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
        // Index 16 sets id to the same value the WHERE clause matches, so the row keeps its id.
        statement.bindLong(16, fileItem.id);
        // The id is bound again for the WHERE clause.
        statement.bindLong(17, fileItem.id);
    }
}
