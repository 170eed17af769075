package app.database;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

/**
 * Removes every row whose path equals the bound value; a NULL path matches nothing.
 */
public final class FileItemDeleteByPathQuery extends e1.i0_2 {
    public FileItemDeleteByPathQuery(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String b() {
        return "DELETE FROM FileItem WHERE path = ?";
    }
}
