/*
 * Room database over the FileItem and RecycleBinDirItem entities at schema version 1, handing out
 * its one DAO through getItemDao; INSTANCE is a public static holder for a shared instance.
 */
package com.manager.fileexplorer.filemanager.database;

import app.database.FileItemDao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import model.FileItem;
import model.RecycleBinDirItem;

@Database(entities = {FileItem.class, RecycleBinDirItem.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public static AppDatabase INSTANCE;

    public abstract FileItemDao getItemDao();
}
