package app.database;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

import model.FileItem;

public final class FileItemInsertAdapter extends e1.l_2 {
    public final FileItemDaoImpl converter;

    public FileItemInsertAdapter(FileItemDaoImpl fileItemDaoImpl, AppDatabase appDatabase) {
        super(appDatabase);
        this.converter = fileItemDaoImpl;
    }

    @Override
    public final String b() {
        // OR REPLACE swaps out a row conflicting on a unique key; nullif binds NULL for an id of
        // 0.
        return "INSERT OR REPLACE INTO `FileItem` (`path`,`parent`,`isDirectory`,`isHidden`,`name`,`lastModified`,`size`,`filesCount`,`fileType`,`rotation`,`isRecent`,`recentDate`,`isFavorite`,`favoriteDate`,`nameLower`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void d(h1.f_2 statement, Object obj) {
        // Indexes are 1-based and must follow the column order in b(); p takes the value first and
        // the index second, unlike k and I.
        FileItem fileItem = (FileItem) obj;
        String path = fileItem.path;
        if (path == null) {
            statement.I(1);
        } else {
            statement.k(1, path);
        }
        String parent = fileItem.parent;
        if (parent == null) {
            statement.I(2);
        } else {
            statement.k(2, parent);
        }
        // Booleans are stored as 1 or 0.
        statement.p((long) (fileItem.isDirectory ? 1 : 0), 3);
        statement.p((long) (fileItem.isHidden ? 1 : 0), 4);
        String name = fileItem.name;
        if (name == null) {
            statement.I(5);
        } else {
            statement.k(5, name);
        }
        statement.p(fileItem.lastModified, 6);
        statement.p(fileItem.size, 7);
        statement.p(fileItem.filesCount, 8);
        int fileType = fileItem.fileType;
        // fileType 0 is stored as NULL; any other value is stored as the text from fileTypeToName.
        if (fileType == 0) {
            statement.I(9);
        } else {
            statement.k(9, FileItemDaoImpl.fileTypeToName(this.converter, fileType));
        }
        statement.G(fileItem.rotation, 10);
        statement.p((long) (fileItem.isRecent ? 1 : 0), 11);
        statement.p(fileItem.recentDate, 12);
        statement.p((long) (fileItem.isFavorite ? 1 : 0), 13);
        statement.p(fileItem.favoriteDate, 14);
        String nameLower = fileItem.nameLower;
        if (nameLower == null) {
            statement.I(15);
        } else {
            statement.k(15, nameLower);
        }
        // An id of 0 reaches the table as NULL through nullif.
        statement.p(fileItem.id, 16);
    }
}
