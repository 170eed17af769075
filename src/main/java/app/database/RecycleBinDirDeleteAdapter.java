package app.database;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

import model.RecycleBinDirItem;

/**
 * Deletes by id only; name and path are ignored, and an unmatched id deletes nothing.
 */
public final class RecycleBinDirDeleteAdapter extends e1.k_2 {
    public RecycleBinDirDeleteAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String b() {
        return "DELETE FROM `RecycleBinDirItem` WHERE `id` = ?";
    }

    @Override
    public final void d(h1.f_2 statement, Object obj) {
        statement.p(((RecycleBinDirItem) obj).id, 1);
    }
}
