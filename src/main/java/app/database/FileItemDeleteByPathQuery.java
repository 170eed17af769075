/*
 * Room shared statement that deletes every FileItem row with a given path.
 */
package app.database;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class FileItemDeleteByPathQuery extends SharedSQLiteStatement {
    public FileItemDeleteByPathQuery(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        // The class binds nothing itself, so whoever acquires the statement binds the path at
        // index 1.
        return "DELETE FROM FileItem WHERE path = ?";
    }
}
