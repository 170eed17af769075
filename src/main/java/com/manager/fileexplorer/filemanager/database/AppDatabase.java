package com.manager.fileexplorer.filemanager.database;

import app.database.RecycleBinDao;

import e1.b0_2;

/**
 * Abstract database exposing the single DAO accessor; INSTANCE is a public static slot for one
 * shared instance.
 */
public abstract class AppDatabase extends b0_2 {
    public static AppDatabase INSTANCE;

    public abstract RecycleBinDao getItemDao();
}
