package app.database;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

import model.FileItem;

public final class FileItemUpdateAdapter extends e1.k_2 {
    public final FileItemDaoImpl converter;

    public FileItemUpdateAdapter(FileItemDaoImpl fileItemDaoImpl, AppDatabase appDatabase) {
        super(appDatabase);
        this.converter = fileItemDaoImpl;
    }

    @Override
    public final String b() {
        // OR ABORT cancels the statement on a constraint conflict; if no row has the id, nothing
        // changes.
        return "UPDATE OR ABORT `FileItem` SET `path` = ?,`parent` = ?,`isDirectory` = ?,`isHidden` = ?,`name` = ?,`lastModified` = ?,`size` = ?,`filesCount` = ?,`fileType` = ?,`rotation` = ?,`isRecent` = ?,`recentDate` = ?,`isFavorite` = ?,`favoriteDate` = ?,`nameLower` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public final void d(h1.f_2 statement, Object obj) {
        // Binding follows the insert adapter: null strings become NULL, booleans 1 or 0, and
        // fileType 0 becomes NULL.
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
        // Any nonzero fileType is stored as the text from fileTypeToName.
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
        // Without nullif here, an id of 0 is written as 0 and matches only a row whose id is 0.
        statement.p(fileItem.id, 16);
        // The id is bound again for the WHERE clause.
        statement.p(fileItem.id, 17);
    }
}
