package app.database;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import checks.Checks;
import closing.CloseHelper;
import model.FileItem;
import storage.FileUtils;

/**
 * Finds files whose name contains the query and publishes them, folders before files, without
 * sorting.
 */
public final class FileSearchTask implements Runnable {
    public final String query;
    public final FileViewModel viewModel;
    public final boolean includeHidden;

    @Override
    public final void run() {
        String keyWord = this.query;
        FileViewModel viewModel = this.viewModel;
        boolean showHiddenFiles = this.includeHidden;
        int sdkVersion = Build.VERSION.SDK_INT;
        // MediaStore is used from API 29 up. Older versions search only the top level of external
        // storage.
        if (sdkVersion >= 29) {
            Uri uri = MediaStore.Files.getContentUri("external_primary");
            String[] projection = new String[]{"relative_path", "_display_name", "_size", "date_modified", "_data"};
            String selection = androidx.activity.b_2.g(new StringBuilder(), projection[1], " LIKE ?");
            // The keyword goes in unescaped, so any "%" or "_" it contains acts as a LIKE
            // wildcard.
            String[] selectionArgs = new String[]{"%" + keyWord + "%"};
            Cursor cursor = viewModel.c.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                try {
                    ArrayList<FileItem> folders = new ArrayList<>();
                    ArrayList<FileItem> fileList = new ArrayList<>();
                    ArrayList<FileItem> combined = new ArrayList<>();
                    // An empty cursor publishes an empty list here, and the combined empty list is
                    // published again after the loop.
                    if (cursor.getCount() == 0) {
                        viewModel.results.h(fileList);
                    }
                    while (cursor.moveToNext()) {
                        String fullPath = cursor.getString(cursor.getColumnIndexOrThrow(projection[4]));
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]));
                        long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(projection[3]));
                        String parent = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                        FileItem item = FileUtils.toFileItem(fullPath);
                        item.dateModified = dateModified;
                        item.size = size;
                        // Rows without a relative_path get "/" as their parent.
                        if (parent == null) {
                            parent = "/";
                        }
                        item.parent = parent;
                        // In this branch hidden items are always dropped, whatever includeHidden
                        // says. So are folders whose child count is "0".
                        if (!item.hidden) {
                            if (item.isDirectory) {
                                if (!Checks.areEqual(item.childCount, "0")) {
                                    folders.add(item);
                                }
                                continue;
                            }
                            fileList.add(item);
                        }
                    }
                    combined.addAll(folders);
                    combined.addAll(fileList);
                    viewModel.results.h(combined);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseHelper.closeFinally(cursor, e);
                    }
                }
                CloseHelper.closeFinally(cursor, null);
            }
        } else {
            File exStorageDir = Environment.getExternalStorageDirectory();
            ArrayList<FileItem> found = new ArrayList<>();
            // listFiles with a filter is not recursive, so only direct children of the storage
            // root are searched. A null result publishes an empty list.
            File[] files = exStorageDir.listFiles(new FileNameFilter(keyWord));
            if (files != null) {
                int i = 0;

                int length = files.length;
                for (; i < length; ++i) {
                    String path = files[i].getPath();
                    FileItem item = FileUtils.toFileItem(path);
                    if (showHiddenFiles || !item.hidden) {
                        found.add(item);
                    }
                }
            }
            viewModel.results.h(found);
        }
    }

    public FileSearchTask(String query, FileViewModel viewModel, boolean includeHidden) {
        super();
        this.query = query;
        this.viewModel = viewModel;
        this.includeHidden = includeHidden;
    }
}
