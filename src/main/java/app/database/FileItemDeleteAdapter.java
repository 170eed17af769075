/*
 * Room delete adapter for FileItem rows, which matches a row by its id alone.
 */
package app.database;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.FileItem;

public final class FileItemDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public FileItemDeleteAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `FileItem` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Index 1 is the only placeholder, so no other FileItem field affects which row is
        // removed.
        statement.bindLong(1, ((FileItem) obj).id);
    }
}
