/*
 * Builds the list of folders that contain files of one media type and publishes it, sorted, to the
 * view model's results. Above API 29 it queries MediaStore on the primary volume by media type, or
 * by MIME type for apk, and turns each matching file into its parent folder once. Older versions
 * instead reset the view model's seenFiles and fileItems and let scanFolder walk external storage.
 * Both paths then sort by size, name or date in the requested order and post the list.
 */
package app.database;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.share.FileNameUtils;
import runtime.Checks;
import kotlin.io.CloseableKt;
import model.FileItem;
import kotlin.collections.CollectionsKt;
import storage.FileUtils;

public final class MediaTypeLoader implements Runnable {
    public final String mediaType;
    public final FileViewModel viewModel;
    public final String orderBy;
    public final String sortBy;

    @Override
    public final void run() {
        String mediaStr = this.mediaType;
        FileViewModel viewModel = this.viewModel;
        String orderBy = this.orderBy;
        String sortBy = this.sortBy;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion > 29) {
            // Only the primary external volume is queried; removable volumes are not included.
            Uri uri = MediaStore.Files.getContentUri("external_primary");
            String[] projection = new String[]{"relative_path", "_display_name", "_size", "date_modified", "_data"};
            String[] selectionArgs;
            String selection;
            // An unknown media type leaves selection and selectionArgs null, which queries every
            // file on the volume.
            switch (mediaStr) {
                case "apk":
                    // apk is the only case matched on mime_type; every other known type filters on
                    // media_type.
                    selectionArgs = new String[]{"application/vnd.android.package-archive"};
                    selection = "mime_type = ?";
                    break;
                case "audio":
                    selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO)};
                    selection = "media_type = ?";
                    break;
                case "photo":
                    selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
                    selection = "media_type = ?";
                    break;
                case "video":
                    selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
                    selection = "media_type = ?";
                    break;
                case "document":
                    // MEDIA_TYPE_DOCUMENT only exists from API 30, which the sdkVersion > 29 check
                    // guarantees.
                    selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT)};
                    selection = "media_type = ?";
                    break;
                default:
                    selection = null;
                    selectionArgs = null;
                    break;
            }

            // Newest files come first, so each folder is first met at its most recent matching
            // file. That order survives when sortBy is none of size, name or date.
            Cursor cursor = viewModel.getApplication().getContentResolver().query(uri, projection, selection, selectionArgs, "date_modified COLLATE NOCASE DESC");
            if (cursor != null) {
                try {
                    ArrayList<FileItem> folders = new ArrayList<>();
                    // Holds the parent folders already turned into items. File.equals compares
                    // paths, so contains detects a repeat.
                    ArrayList<File> parents = new ArrayList<>();
                    // each matching file contributes its parent folder once
                    while (cursor.moveToNext()) {
                        // Reads the _data column, the file's absolute path; its parent directory
                        // is what gets listed.
                        String fullPath = FileUtils.getColumnString(cursor, projection[4]);
                        File parentFile = new File(fullPath).getParentFile();
                        FileUtils.getColumnString(cursor, projection[0]);
                        // Each parent folder yields at most one FileItem however many of its files
                        // match, so three photos in one folder give one entry.
                        if (!parents.contains(parentFile)) {
                            parents.add(parentFile);
                            String absolutePath = parentFile.getAbsolutePath();
                            FileItem item = FileUtils.toFileItem(absolutePath);
                            String absolutePath2 = parentFile.getAbsolutePath();
                            // item.parent becomes the last piece left after splitting the absolute
                            // path on the storage-root prefix.
                            List parts = FileNameUtils.split(absolutePath2, new String[]{"/storage/emulated/0/"});
                            String relativePath = (String) parts.get(parts.size() - 1);
                            item.parent = relativePath;
                            // Folders with filesCount 0 are dropped, and so is any folder whose
                            // parent is one fixed path under Android/media.
                            if (item.filesCount != 0 && !Checks.areEqual(parentFile.getParent(),
                                    "/storage/emulated/0/Android/media/com.google.android.gm/Notifications")) {
                                folders.add(item);
                            }
                        }
                    }
                    // Only "ascending" and "descending" publish. Any other orderBy posts nothing,
                    // and the previous results stay.
                    if (Checks.areEqual(orderBy, "ascending")) {
                        // size, name and date each pick one comparator. Any other sortBy posts the
                        // list in the order it was built above.
                        switch (sortBy) {
                            case "size":
                                if (folders.size() > 1) {
                                    CollectionsKt.sortWith(folders, new FileCountAscComparator<>());
                                }
                                break;
                            case "name":
                                if (folders.size() > 1) {
                                    CollectionsKt.sortWith(folders, new NameAscComparatorFinal<>());
                                }
                                break;
                            case "date":
                                if (folders.size() > 1) {
                                    CollectionsKt.sortWith(folders, new DateAscComparator<>());
                                }
                                break;
                        }

                        // Posts the ArrayList built in this run. A later run builds a new one, so
                        // this published list is not touched again.
                        viewModel.results.postValue(folders);
                    } else if (Checks.areEqual(orderBy, "descending")) {
                        switch (sortBy) {
                            case "size":
                                if (folders.size() > 1) {
                                    CollectionsKt.sortWith(folders, new FileCountDescComparator<>());
                                }
                                break;
                            case "name":
                                if (folders.size() > 1) {
                                    CollectionsKt.sortWith(folders, new NameDescComparator<>());
                                }
                                break;
                            case "date":
                                if (folders.size() > 1) {
                                    CollectionsKt.sortWith(folders, new ModifiedDescComparator<>());
                                }
                                break;
                        }

                        viewModel.results.postValue(folders);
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
            // Both lists live on the view model; seenFiles is cleared and fileItems made anew
            // before each scan. Loaders submitted through its single-thread executor run one at a
            // time.
            viewModel.fileItems = new ArrayList<>();
            // Clearing seenFiles matters: a folder left in it from an earlier scan would never be
            // added again.
            viewModel.seenFiles.clear();
            File exStorageDir = Environment.getExternalStorageDirectory();
            // scanFolder appends into viewModel.fileItems, which items then aliases, so sorting
            // items sorts that shared list in place.
            viewModel.scanFolder(exStorageDir, mediaStr);
            ArrayList<FileItem> items = viewModel.fileItems;

            // Uses the same comparator choice as the MediaStore path; an orderBy other than
            // ascending or descending posts nothing.
            if (Checks.areEqual(orderBy, "ascending")) {
                switch (sortBy) {
                    case "size":
                        if (items.size() > 1) {
                            CollectionsKt.sortWith(items, new FileCountAscComparator<>());
                        }
                        break;
                    case "name":
                        if (items.size() > 1) {
                            CollectionsKt.sortWith(items, new NameAscComparatorFinal<>());
                        }
                        break;
                    case "date":
                        if (items.size() > 1) {
                            CollectionsKt.sortWith(items, new DateAscComparator<>());
                        }
                        break;
                }

                // The published list is left alone: the next legacy run neither clears nor
                // refills that same object.
                viewModel.results.postValue(items);

            } else if (Checks.areEqual(orderBy, "descending")) {
                switch (sortBy) {
                    case "size":
                        if (items.size() > 1) {
                            CollectionsKt.sortWith(items, new FileCountDescComparator<>());
                        }
                        break;
                    case "name":
                        if (items.size() > 1) {
                            CollectionsKt.sortWith(items, new NameDescComparator<>());
                        }
                        break;
                    case "date":
                        if (items.size() > 1) {
                            CollectionsKt.sortWith(items, new ModifiedDescComparator<>());
                        }
                        break;
                }

                viewModel.results.postValue(items);

            }
        }
    }

    /**
     * Note the parameter order: orderBy comes before sortBy.
     */
    public MediaTypeLoader(String mediaType, FileViewModel viewModel, String orderBy, String sortBy, boolean unused) {
        super();
        this.mediaType = mediaType;
        this.viewModel = viewModel;
        this.orderBy = orderBy;
        this.sortBy = sortBy;
    }
}
