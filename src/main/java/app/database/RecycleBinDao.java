package app.database;

import model.FileItem;
import model.RecycleBinDirItem;

/**
 * Stores FileItem and RecycleBinDirItem rows; lookups and deleteFileItemByPath match by path, the
 * entity deletes by id.
 */
public interface RecycleBinDao {
    void deleteFileItem(FileItem fileItem);

    void deleteFileItemByPath(String path);

    void deleteRecycleBinDir(RecycleBinDirItem recycleBinDirItem);

    FileItem findFileItem(String path);

    RecycleBinDirItem findRecycleBinDir(String path);

    void insertFileItem(FileItem fileItem);

    void insertRecycleBinDir(RecycleBinDirItem recycleBinDirItem);

    e1.f0_2 observeFileItems();

    e1.f0_2 observeRecycleBinDirs();

    void updateFileItem(FileItem fileItem);
}
