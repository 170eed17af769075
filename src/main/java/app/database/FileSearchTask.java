/*
 * Searches primary shared storage for files and folders whose names contain a query, and publishes
 * them to the view model's results LiveData. Above API 29 it asks MediaStore with a LIKE filter on
 * display names and lists folders ahead of files. Older versions walk the whole external storage
 * tree, keep the entries FileNameFilter accepts and leave them in walk order. It only posts, so
 * observers receive the results on the main thread whatever thread runs it.
 */
package app.database;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import runtime.Checks;
import kotlin.io.CloseableKt;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.sequences.SequencesKt;
import model.FileItem;
import storage.FileUtils;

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
        // MediaStore is used above API 29, as in the folder loaders. Older versions walk external
        // storage.
        if (sdkVersion > 29) {
            // Only the primary external volume is queried, so removable storage is not searched.
            Uri uri = MediaStore.Files.getContentUri("external_primary");
            String[] projection = new String[]{"relative_path", "_display_name", "_size", "date_modified", "_data"};
            // The selection becomes "_display_name LIKE ?", so the keyword travels as a bound
            // argument and never enters the SQL text.
            String selection = new StringBuilder().append(projection[1]).append(" LIKE ?").toString();
            // Wrapping the keyword in % makes a substring match. The keyword "pic" matches
            // "Picture.jpg" because SQLite LIKE ignores ASCII case, and a % or _ typed in the
            // keyword also acts as a wildcard.
            String[] selectionArgs = new String[]{"%" + keyWord + "%"};
            Cursor cursor = viewModel.getApplication().getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                try {
                    ArrayList<FileItem> folders = new ArrayList<>();
                    ArrayList<FileItem> fileList = new ArrayList<>();
                    ArrayList<FileItem> combined = new ArrayList<>();
                    if (cursor.getCount() == 0) {
                        viewModel.results.postValue(fileList);
                    }
                    while (cursor.moveToNext()) {
                        // getColumnIndexOrThrow throws if a projected column is missing; the catch
                        // below then closes the cursor and rethrows.
                        String fullPath = cursor.getString(cursor.getColumnIndexOrThrow(projection[4]));
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]));
                        long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(projection[3]));
                        String parent = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                        FileItem item = FileUtils.toFileItem(fullPath);
                        item.lastModified = dateModified;
                        item.size = size;
                        // A null relative_path becomes "/", so item.parent is never null on this
                        // path.
                        if (parent == null) {
                            parent = "/";
                        }
                        item.parent = parent;
                        // Hidden items are dropped unless includeHidden is set. So are folders
                        // with no visible child.
                        if (showHiddenFiles || !item.isHidden) {
                            if (item.isDirectory) {
                                if (item.filesCount != 0) {
                                    folders.add(item);
                                }
                                continue;
                            }
                            fileList.add(item);
                        }
                    }
                    // Folders go first, then files. Each group stays in cursor order because
                    // nothing here sorts them.
                    combined.addAll(folders);
                    combined.addAll(fileList);
                    viewModel.results.postValue(combined);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(cursor, e);
                    }
                }
                CloseableKt.closeFinally(cursor, null);
            }
        } else {
            File exStorageDir = Environment.getExternalStorageDirectory();
            ArrayList<FileItem> found = new ArrayList<>();
            // Every folder under the storage root is walked; FileNameFilter keeps the entries
            // whose name matches, hidden ones only when includeHidden is set. An empty result
            // publishes an empty list.
            File[] files = listMatching(exStorageDir, new FileNameFilter(keyWord, showHiddenFiles));
            if (files != null) {
                int i = 0;

                int length = files.length;
                for (; i < length; ++i) {
                    String path = files[i].getPath();
                    FileItem item = FileUtils.toFileItem(path);
                    if (showHiddenFiles || !item.isHidden) {
                        found.add(item);
                    }
                }
            }
            // This posts even when nothing matched, so an empty search still replaces the previous
            // results.
            viewModel.results.postValue(found);
        }
    }

    // Every file or folder under root, at any depth, that the filter accepts.
    private static File[] listMatching(File root, FileNameFilter filter) {
        ArrayList<File> matches = new ArrayList<>();
        // walk is lazy and top-down, so each folder comes before its contents, and the root itself
        // is also offered to the filter.
        for (File file : SequencesKt.asIterable(FilesKt.walk(root, FileWalkDirection.TOP_DOWN))) {
            if (filter.accept(file)) {
                matches.add(file);
            }
        }
        return matches.toArray(new File[0]);
    }

    public FileSearchTask(String query, FileViewModel viewModel, boolean includeHidden) {
        super();
        this.query = query;
        this.viewModel = viewModel;
        this.includeHidden = includeHidden;
    }
}
