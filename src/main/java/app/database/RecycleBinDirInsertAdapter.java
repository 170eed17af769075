package app.database;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

import model.RecycleBinDirItem;

public final class RecycleBinDirInsertAdapter extends e1.l_2 {
    public RecycleBinDirInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String b() {
        // OR REPLACE swaps out a conflicting row; nullif turns an id of 0 into NULL.
        return "INSERT OR REPLACE INTO `RecycleBinDirItem` (`name`,`path`,`id`) VALUES (?,?,nullif(?, 0))";
    }

    @Override
    public final void d(h1.f_2 statement, Object obj) {
        // Null name or path is bound as SQL NULL; indexes follow the column order name, path, id.
        RecycleBinDirItem recycleBinDirItem = (RecycleBinDirItem) obj;
        String name = recycleBinDirItem.name;
        if (name == null) {
            statement.I(1);
        } else {
            statement.k(1, name);
        }
        String path = recycleBinDirItem.path;
        if (path == null) {
            statement.I(2);
        } else {
            statement.k(2, path);
        }
        statement.p(recycleBinDirItem.id, 3);
    }
}
