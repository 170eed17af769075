/*
 * Lists the direct contents of one folder, splits them into folders and files, and sorts each
 * group by size, name or date in ascending or descending order. It then posts the folders followed
 * by the files to the view model's results. Above API 29 the contents come from a MediaStore query
 * on relative_path; older versions read the directory with File.listFiles. The two paths use
 * different comparator classes for the same sort choice. Only an orderBy of "ascending" or
 * "descending" produces the sorted post.
 */
package app.database;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import runtime.Checks;
import kotlin.io.CloseableKt;
import model.FileItem;
import kotlin.collections.CollectionsKt;
import storage.FileUtils;

public final class SortedFolderLoader implements Runnable {
    public final String path;
    public final FileViewModel viewModel;
    public final String orderBy;
    public final String sortBy;

    @Override
    public final void run() {
        String filePath = this.path;
        FileViewModel viewModel = this.viewModel;
        String orderBy = this.orderBy;
        String sortBy = this.sortBy;
        // Three fresh lists are made per run. folders and fileList are sorted separately and then
        // copied into combined, so folders always precede files.
        ArrayList<FileItem> folders = new ArrayList<>();
        ArrayList<FileItem> fileList = new ArrayList<>();
        ArrayList<FileItem> combined = new ArrayList<>();
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion > 29) {
            // Only the primary external volume is searched on this path.
            Uri contentUri = MediaStore.Files.getContentUri("external_primary");
            String[] projection = new String[]{"relative_path", "_display_name", "_size", "date_modified", "_data"};
            // The equality test returns only rows whose relative_path equals filePath exactly. So
            // filePath must match that column's form, and the contents of subfolders are left out.
            String whereClause = new StringBuilder().append(projection[0]).append(" = ?").toString();
            String[] selectionArgs = new String[]{filePath};
            // No sort order is requested; the order comes only from the comparators below.
            Cursor cursor = viewModel.getApplication().getContentResolver().query(contentUri, projection, whereClause, selectionArgs, null);
            if (cursor != null) {
                try {
                    // With no rows, observers get an empty list even when orderBy is not
                    // recognised.
                    if (cursor.getCount() == 0) {
                        viewModel.results.postValue(fileList);
                    }
                    while (cursor.moveToNext()) {
                        // getColumnIndexOrThrow throws for a missing column, which ends the loop
                        // and reaches the catch that closes the cursor.
                        String fullPath = cursor.getString(cursor.getColumnIndexOrThrow(projection[4]));
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]));
                        long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(projection[3]));
                        // Unlike in the search task, a null relative_path is kept as null and
                        // becomes item.parent unchanged.
                        String parent = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                        FileItem item = FileUtils.toFileItem(fullPath);
                        item.lastModified = dateModified;
                        item.size = size;
                        item.parent = parent;
                        // Hidden entries are dropped whatever the caller wants. Only this
                        // MediaStore path also drops folders with no visible child.
                        if (!item.isHidden) {
                            if (item.isDirectory) {
                                // folders with no visible child are left out
                                if (item.filesCount != 0) {
                                    folders.add(item);
                                }
                            } else {
                                fileList.add(item);
                            }
                        }
                    }
                    // Each sortBy picks one comparator for folders and one for files; any other
                    // sortBy leaves both groups in cursor order.
                    if (Checks.areEqual(orderBy, "ascending")) {
                        switch (sortBy) {
                            case "size":
                                if (folders.size() > 1) {
                                    CollectionsKt.sortWith(folders, new FileCountAscComparator<>());
                                }
                                if (fileList.size() > 1) {
                                    CollectionsKt.sortWith(fileList, new SizeAscendingComparator<>());
                                }
                                break;
                            case "name":
                                if (folders.size() > 1) {
                                    CollectionsKt.sortWith(folders, new NameAscComparatorFinal<>());
                                }
                                if (fileList.size() > 1) {
                                    CollectionsKt.sortWith(fileList, new NameAscComparatorFinal<>());
                                }
                                break;
                            case "date":
                                if (folders.size() > 1) {
                                    CollectionsKt.sortWith(folders, new DateAscComparator<>());
                                }
                                if (fileList.size() > 1) {
                                    CollectionsKt.sortWith(fileList, new FileDateAscComparator<>());
                                }
                                break;
                        }

                        // Folders and files are sorted independently, so a folder never sorts in
                        // among files even when it would compare lower.
                        combined.addAll(folders);
                        combined.addAll(fileList);
                        viewModel.results.postValue(combined);
                    } else if (Checks.areEqual(orderBy, "descending")) {
                        switch (sortBy) {
                            case "size":
                                if (folders.size() > 1) {
                                    CollectionsKt.sortWith(folders, new FileCountDescComparator<>());
                                }
                                if (fileList.size() > 1) {
                                    CollectionsKt.sortWith(fileList, new SizeDescComparator2<>());
                                }
                                break;
                            case "name":
                                if (folders.size() > 1) {
                                    CollectionsKt.sortWith(folders, new NameDescComparator<>());
                                }
                                if (fileList.size() > 1) {
                                    CollectionsKt.sortWith(fileList, new NameDescComparator<>());
                                }
                                break;
                            case "date":
                                if (folders.size() > 1) {
                                    CollectionsKt.sortWith(folders, new ModifiedDescComparator<>());
                                }
                                if (fileList.size() > 1) {
                                    CollectionsKt.sortWith(fileList, new ModifiedDescComparator<>());
                                }
                                break;
                        }

                        combined.addAll(folders);
                        combined.addAll(fileList);
                        viewModel.results.postValue(combined);

                    }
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
            // listFiles returns null for a non-directory or on an I/O error. The lists then stay
            // empty, and an empty result is still posted for a recognised orderBy.
            File[] children = new File(filePath).listFiles();
            if (children != null) {
                int length = children.length;
                int i = 0;
                while (i < length) {
                    File child = children[i];
                    i++;
                    String childPath = child.getPath();
                    FileItem item = FileUtils.toFileItem(childPath);
                    // Besides hidden children, entries that are neither a directory nor a regular
                    // file are skipped.
                    if (child.isDirectory() && !child.isHidden()) {
                        folders.add(item);
                    } else if (child.isFile() && !child.isHidden()) {
                        fileList.add(item);
                    }
                }
            }
            // This path pairs each sortBy with its own comparator classes. For example,
            // DateAscComparator2 for folders and ModifiedTimeComparator for files both order by
            // lastModified, oldest first.
            if (Checks.areEqual(orderBy, "ascending")) {
                switch (sortBy) {
                    case "size":
                        if (folders.size() > 1) {
                            CollectionsKt.sortWith(folders, new ChildCountComparator<>());
                        }
                        if (fileList.size() > 1) {
                            CollectionsKt.sortWith(fileList, new FileSizeAscComparator<>());
                        }
                        break;
                    case "name":
                        if (folders.size() > 1) {
                            CollectionsKt.sortWith(folders, new FolderNameAscComparator<>());
                        }
                        if (fileList.size() > 1) {
                            CollectionsKt.sortWith(fileList, new NameAscendingComparator<>());
                        }
                        break;
                    case "date":
                        if (folders.size() > 1) {
                            CollectionsKt.sortWith(folders, new DateAscComparator2<>());
                        }
                        if (fileList.size() > 1) {
                            CollectionsKt.sortWith(fileList, new ModifiedTimeComparator<>());
                        }
                        break;
                }

                combined.addAll(folders);
                combined.addAll(fileList);
                viewModel.results.postValue(combined);
            } else if (Checks.areEqual(orderBy, "descending")) {
                switch (sortBy) {
                    case "size":
                        if (folders.size() > 1) {
                            CollectionsKt.sortWith(folders, new FileCountDescFilteredComparator<>());
                        }
                        if (fileList.size() > 1) {
                            CollectionsKt.sortWith(fileList, new SizeDescComparator2<>());
                        }
                        break;
                    case "name":
                        if (folders.size() > 1) {
                            CollectionsKt.sortWith(folders, new NameDescComparator2<>());
                        }
                        if (fileList.size() > 1) {
                            CollectionsKt.sortWith(fileList, new NameDescComparator2<>());
                        }
                        break;
                    case "date":
                        if (folders.size() > 1) {
                            // DateDescComparator reads its arguments swapped, so both folders and
                            // files come out newest first: 200 before 100.
                            CollectionsKt.sortWith(folders, new DateDescComparator<>());
                        }
                        if (fileList.size() > 1) {
                            CollectionsKt.sortWith(fileList, new DateDescComparator<>());
                        }
                        break;
                }

                combined.addAll(folders);
                combined.addAll(fileList);
                viewModel.results.postValue(combined);

            }
        }
    }

    /**
     * The parameter order is path, view model, orderBy, then sortBy; loadFolder follows it by
     * swapping its own arguments.
     */
    public SortedFolderLoader(String filePath, FileViewModel viewModel, String orderBy, String sortBy) {
        super();
        this.path = filePath;
        this.viewModel = viewModel;
        this.orderBy = orderBy;
        this.sortBy = sortBy;
    }
}
