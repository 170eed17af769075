package app.database;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

import model.FileItem;

/**
 * Deletes by id only; other fields are ignored, and an id with no row deletes nothing.
 */
public final class FileItemDeleteAdapter extends e1.k_2 {
    public FileItemDeleteAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String b() {
        return "DELETE FROM `FileItem` WHERE `id` = ?";
    }

    @Override
    public final void d(h1.f_2 statement, Object obj) {
        statement.p(((FileItem) obj).id, 1);
    }
}
