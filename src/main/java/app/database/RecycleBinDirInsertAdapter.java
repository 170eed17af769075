/*
 * Room insert adapter that writes a RecycleBinDirItem's name, path and id in that column order,
 * binding null strings as SQL NULL.
 */
package app.database;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.RecycleBinDirItem;

public final class RecycleBinDirInsertAdapter extends EntityInsertionAdapter {
    public RecycleBinDirInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif turns a bound id of 0 into NULL, while an id such as 7 stays 7. OR REPLACE
        // overwrites a conflicting row instead of raising an error.
        return "INSERT OR REPLACE INTO `RecycleBinDirItem` (`name`,`path`,`id`) VALUES (?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        RecycleBinDirItem recycleBinDirItem = (RecycleBinDirItem) obj;
        String name = recycleBinDirItem.name;
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        String path = recycleBinDirItem.path;
        if (path == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, path);
        }
        // The id is bound third to match the nullif(?, 0) placeholder.
        statement.bindLong(3, recycleBinDirItem.id);
    }
}
