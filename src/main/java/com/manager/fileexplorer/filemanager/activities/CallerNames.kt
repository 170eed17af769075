package com.manager.fileexplorer.filemanager.activities

import analytics.AppLogger
import app.adapters.FilesAdapter
import app.database.FileViewModel
import app.database.RecycleBinDao
import app.listeners.BaseClass
import billing.AdsPrefs
import model.FileItem
import model.RecycleBinDirItem
import storage.FileUtils

/*
 * The Kotlin screens of this package call some members of the shared classes by other names.
 * Each name below hands on to the shared member, so those calls read as written.
 */

/** The FileType as the screens number it: 1 video, 2 audio, 3 image, 4 zip, 5 document, 6 apk, 7 other. */
val FileItem.type: Int get() = fileType.ordinal + 1

val FileItem.isFolder: Boolean get() = isDirectory

var FileItem.selected: Boolean
    get() = isSelected
    set(value) { isSelected = value }

var FileItem.markedRecent: Boolean
    get() = isRecent
    set(value) { isRecent = value }

var FileItem.lastAccessed: Long
    get() = recentDate
    set(value) { recentDate = value }

fun String.toFileItem(): FileItem = FileUtils.toFileItem(this)

val RecycleBinDirItem.originalPath: String get() = path

var FilesAdapter.selection: Boolean
    get() = selectionMode
    set(value) { selectionMode = value }

var FilesAdapter.isSelectiongone: Boolean
    get() = selectionStarted
    set(value) { selectionStarted = value }

fun FilesAdapter.selectedCount(): Int = countSelected()

var BaseClass.isActivityName: String
    get() = activityName
    set(value) { activityName = value }

fun BaseClass.getDatabase(): FileViewModel = database

fun FileViewModel.getFileByPath(path: String): FileItem? = getFile(path)

fun FileViewModel.deleteFile(fileItem: FileItem) = deleteFile(fileItem.path)

fun FileViewModel.insert(item: RecycleBinDirItem) = dao.insertRecycleBinDir(item)

val FileViewModel.repository: RecycleBinDao get() = dao

fun RecycleBinDao.collectFiles(name: String): RecycleBinDirItem? = findRecycleBinDir(name)

fun RecycleBinDao.deleteEntry(item: RecycleBinDirItem) = deleteRecycleBinDir(item)

fun AppLogger.log(screenClass: String, eventName: String) = logEvent(screenClass, eventName)

fun AppLogger.logScreen(screenClass: String, eventName: String) = logEvent(screenClass, eventName)

fun AdsPrefs.isPremium(): Boolean = isAdFree()
