/*
 * Room delete adapter for RecycleBinDirItem rows, which targets a row by its id only.
 */
package app.database;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.RecycleBinDirItem;

public final class RecycleBinDirDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public RecycleBinDirDeleteAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `RecycleBinDirItem` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // The id fills the single placeholder, so the name and path are ignored.
        statement.bindLong(1, ((RecycleBinDirItem) obj).id);
    }
}
