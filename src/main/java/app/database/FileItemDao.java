/*
 * Contract for stored file records. FileItem rows are inserted, updated, looked up and deleted one
 * at a time, and RecycleBinDirItem rows are inserted, found and deleted. Two queries return whole
 * FileItem lists as LiveData for observers.
 */
package app.database;

import androidx.lifecycle.LiveData;

import java.util.List;

import model.FileItem;
import model.RecycleBinDirItem;

/**
 * Stores FileItem and RecycleBinDirItem rows; lookups and deleteFileItemByPath match by path, the
 * entity deletes by id.
 */
public interface FileItemDao {
    void updateFileItem(FileItem fileItem);

    void deleteFileItemByPath(String path);

    void deleteRecycleBinDir(RecycleBinDirItem recycleBinDirItem);

    FileItem findFileItem(String path);

    RecycleBinDirItem findRecycleBinDir(String path);

    void deleteFileItem(FileItem fileItem);

    void insertRecycleBinDir(RecycleBinDirItem recycleBinDirItem);

    LiveData<List<FileItem>> observeFileItems();

    LiveData<List<FileItem>> getRecentFiles();

    void insertFileItem(FileItem fileItem);
}
