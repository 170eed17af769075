/*
 * Runs FileViewModel and its dao end to end under Robolectric. Each test writes real files below
 * the external storage root, mirrors them as rows in an in-memory MediaStore table, and drives the
 * view model's loaders. Their published lists are read back as names. setUp makes Room and
 * LiveData run inline and forces a fresh AppDatabase, and tearDown closes both databases and
 * undoes this. Loader output arrives through the view model's executor, so published() waits on
 * it, while dao LiveData goes through names(), which subscribes before reading.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;

import com.manager.fileexplorer.filemanager.database.AppDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import model.FileItem;
import model.RecycleBinDirItem;
import storage.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Favourites, recents, recycle-bin records on the real Room database, and
 * the folder, category and search loaders (API 35, MediaStore branch; one case API 28's walk) on
 * files made here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the data layer needs no app start-up
public class DataLayerTest {
    private FileViewModel vm;
    private File root;
    private FakeMediaStore store;

    /** The MediaStore files table: rows added by the test, queried with the loaders' own SQL. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Each provider instance gets its own in-memory SQLite database; setUp builds a new
         * provider for every test, so rows never carry over, and tearDown closes the database.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null opens a memory-only database, which holds just the columns that add()
            // writes.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (relative_path TEXT, _display_name TEXT, _size INTEGER,"
                    + " date_modified INTEGER, _data TEXT, mime_type TEXT, media_type INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri is ignored, and the projection, selection and sort go to SQLite unchanged,
            // so each loader's query runs exactly as written against this table.
            return db.query("files", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert lands in the one table whatever the uri, and the same uri is returned.
            db.insert("files", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Room queries and LiveData run on the calling thread, as InstantTaskExecutorRule does.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                // Reporting the main thread lets LiveData.setValue run from the test thread
                // without throwing.
                return true;
            }
        });
        // Clearing the singleton makes the new view model build a fresh Room database instead of
        // reusing the one the previous test closed.
        AppDatabase.INSTANCE = null;
        vm = new FileViewModel(RuntimeEnvironment.getApplication());
        root = Environment.getExternalStorageDirectory();
        store = Robolectric.buildContentProvider(FakeMediaStore.class).create("media").get();
    }

    @After
    public void tearDown() {
        store.db.close();
        AppDatabase.INSTANCE.close();
        AppDatabase.INSTANCE = null;
        // Removing the delegate restores the default executors for later tests.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /** A file (or, with size -1, a folder) under the storage root, with its MediaStore row. */
    private File add(String relative, int size, long seconds, int mediaType, String mime) throws Exception {
        File file = new File(root, relative);
        // Parents are created first so the file, or the folder itself, can be made in place.
        file.getParentFile().mkdirs();
        if (size < 0) {
            file.mkdirs();
        } else {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The content is size zero bytes, so the file's length on disk equals size.
                out.write(new byte[size]);
            }
        }
        // File times are in milliseconds while date_modified is in seconds, hence the factor of
        // 1000 here and the raw seconds in the row.
        file.setLastModified(seconds * 1000);
        ContentValues row = new ContentValues();
        // This is the parent's path below root plus a trailing slash. With root /r,
        // "Docs/Zeta/1.txt" gives "Docs/Zeta/" and the folder "Docs/Zeta" gives "Docs/". relative
        // must contain at least one folder, or the substring would start past the end.
        row.put("relative_path", file.getParent().substring(root.getPath().length() + 1) + "/");
        row.put("_display_name", file.getName());
        // A folder, passed as size -1, is stored with size 0.
        row.put("_size", Math.max(size, 0));
        row.put("date_modified", seconds);
        row.put("_data", file.getPath());
        row.put("mime_type", mime);
        row.put("media_type", mediaType);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://media/external_primary/file"), row);
        return file;
    }

    /** Names of the list the loaders last published, once the executor has run them. */
    private List<String> published() throws Exception {
        // The empty task is queued behind the loader's work. Waiting on it assumes the executor
        // runs tasks in submission order, after which results holds the newest list.
        vm.executor.submit(() -> { }).get();
        List<String> names = new ArrayList<>();
        for (FileItem item : vm.results.getValue()) names.add(item.name);
        return names;
    }

    private static List<String> names(LiveData<List<FileItem>> data) {
        // Subscribing activates the LiveData so its query runs. With the inline executors, the
        // value is set before observeForever returns, and because the observer stays registered,
        // later changes keep refreshing getValue.
        data.observeForever(list -> { });
        List<String> names = new ArrayList<>();
        for (FileItem item : data.getValue()) names.add(item.name);
        return names;
    }

    @Test
    public void favouritesAreMarkedListedNewestFirstAndUnmarked() throws Exception {
        File photo = add("Pictures/a.jpg", 10, 1000, 1, "image/jpeg");
        File doc = add("Docs/b.pdf", 10, 1000, 6, "application/pdf");
        // Folder screen: no stored row, so the listed item is inserted as a favourite.
        assertNull(vm.getFile(photo.getPath()));
        // The listed item has id 0 and a fileType derived from its extension.
        FileItem item = FileUtils.toFileItem(photo.getPath());
        item.isFavorite = true;
        item.favoriteDate = 1;
        vm.insert(item);
        // Viewer: the same job under the name insertFileItem (insert or replace).
        FileItem second = FileUtils.toFileItem(doc.getPath());
        second.isFavorite = true;
        second.favoriteDate = 2;
        vm.insertFileItem(second);
        LiveData<List<FileItem>> favourites = vm.dao.observeFileItems();
        // A favoriteDate of 2 is newer than 1, so b.pdf is listed before a.jpg.
        assertEquals(Arrays.asList("b.pdf", "a.jpg"), names(favourites));
        // The stored type is categoryOf's 3, image, taken from ".jpg", not from the media type
        // given to add.
        assertEquals(3, vm.getFile(photo.getPath()).fileType);

        // Unmark: the stored row (not the listed item, id 0) is removed; deleteFile is the
        // viewer's name for the same removal.
        vm.delete(vm.getFile(photo.getPath()));
        assertEquals(Arrays.asList("b.pdf"), names(favourites));
        vm.deleteFile(vm.getFile(doc.getPath()));
        assertTrue(names(favourites).isEmpty());
        // The row itself is gone, not just its favourite mark.
        assertNull(vm.getFile(doc.getPath()));
    }

    @Test
    public void recentsAreRecordedOnceNewestFirstAndClearingKeepsFavourites() throws Exception {
        File x = add("Docs/x.txt", 10, 1000, 6, "text/plain");
        File y = add("Docs/y.txt", 10, 1000, 6, "text/plain");
        long time = 10;
        // RecentFilesFragment opening a file: update the stored row, or insert a new one.
        for (File opened : new File[]{x, y, x}) {
            // Opening x, y, x at times 10, 11 and 12 inserts x and y once each and then updates x
            // to 12.
            FileItem stored = vm.getFile(opened.getPath());
            FileItem row = stored != null ? stored : FileUtils.toFileItem(opened.getPath());
            row.isRecent = true;
            row.recentDate = time++;
            if (stored != null) vm.update(row); else vm.insert(row);
        }
        LiveData<List<FileItem>> recents = vm.dao.getRecentFiles();
        // There are two rows, not three, and x comes first because its recentDate, 12, is newest.
        assertEquals(Arrays.asList("x.txt", "y.txt"), names(recents));

        FileItem favourite = vm.getFile(y.getPath());
        favourite.isFavorite = true;
        vm.updateFileItem(favourite); // the listeners' name for the update
        // "Clear all" (OptionsMenuClickListener): favourites stay, un-marked as recent.
        for (FileItem next : new ArrayList<>(recents.getValue())) {
            // The loop walks a copy because each update or delete can make recents publish a new
            // list while it runs.
            if (next.isFavorite) {
                next.isRecent = false;
                vm.update(next);
            } else {
                vm.delete(next);
            }
        }
        assertTrue(names(recents).isEmpty());
        assertEquals(Arrays.asList("y.txt"), names(vm.dao.observeFileItems()));
        // x was only a recent file, so clearing deleted its row; y survives as a favourite that is
        // no longer marked recent.
        assertNull(vm.getFile(x.getPath()));
    }

    @Test
    public void recycleBinFolderRecordsAreStoredFoundByNameAndDeleted() {
        // InternalStorage moving a folder to the bin, RecycleBinActivity restoring it.
        vm.dao.insertRecycleBinDir(new RecycleBinDirItem(0, "Holiday", root.getPath() + "/Pictures/Holiday"));
        // The record is looked up by its name in the bin, and the id 0 given on insert has been
        // replaced by a generated key.
        RecycleBinDirItem found = vm.dao.findRecycleBinDir("Holiday");
        assertEquals(root.getPath() + "/Pictures/Holiday", found.path);
        assertTrue(found.id > 0);
        vm.dao.deleteRecycleBinDir(found);
        assertNull(vm.dao.findRecycleBinDir("Holiday"));
    }

    @Test
    public void folderIsListedFoldersFirstInEverySortOrderWithoutHiddenOrEmptyEntries() throws Exception {
        // The visible entries of Docs are three files sized 100 to 300 bytes and dated 1000 to
        // 3000 seconds, plus Zeta (two files) and alpha (one visible file beside .nomedia).
        // .hidden.txt, the hidden .cache folder and the empty Empty folder are expected to be left
        // out.
        add("Docs/b.txt", 300, 2000, 6, "text/plain");
        add("Docs/A.txt", 100, 3000, 6, "text/plain");
        add("Docs/c.txt", 200, 1000, 6, "text/plain");
        add("Docs/.hidden.txt", 50, 4000, 6, "text/plain");
        add("Docs/Zeta/1.txt", 1, 1000, 6, "text/plain");
        new File(root, "Docs/Zeta/2.txt").createNewFile();
        add("Docs/alpha/1.txt", 1, 1000, 6, "text/plain");
        new File(root, "Docs/alpha/.nomedia").createNewFile();
        // Folders are added after their contents, so creating files inside them cannot overwrite
        // the times set here.
        add("Docs/Zeta", -1, 500, 0, null);
        add("Docs/alpha", -1, 600, 0, null);
        add("Docs/Empty", -1, 700, 0, null);
        add("Docs/.cache", -1, 800, 0, null);
        new File(root, "Docs/.cache/x.txt").createNewFile();

        // Folders always come first. By size the files run A 100, c 200, b 300; by date c 1000, b
        // 2000, A 3000; names compare without case, so A.txt precedes b.txt. Among folders, Zeta
        // (500) is older than alpha (600).
        String[][] expected = {
                {"name", "ascending", "alpha", "Zeta", "A.txt", "b.txt", "c.txt"},
                {"name", "descending", "Zeta", "alpha", "c.txt", "b.txt", "A.txt"},
                {"size", "ascending", "alpha", "Zeta", "A.txt", "c.txt", "b.txt"},
                {"size", "descending", "Zeta", "alpha", "b.txt", "c.txt", "A.txt"},
                {"date", "ascending", "Zeta", "alpha", "c.txt", "b.txt", "A.txt"},
                {"date", "descending", "alpha", "Zeta", "A.txt", "b.txt", "c.txt"}};
        for (String[] order : expected) {
            // InternalStorage on API > 29 passes the MediaStore relative path.
            vm.loadFolder("Docs/", order[0], order[1]);
            // The five published names are compared with the row's expectations, and order[0] with
            // order[1] labels a failing case.
            assertEquals(order[0] + " " + order[1], Arrays.asList(order).subList(2, 7), published());
        }
    }

    @Test
    public void mediaCategoryListsFoldersHoldingThatTypeThenItsFiles() throws Exception {
        // Only folders holding a photo are expected: Trip also holds notes.txt but is listed once,
        // and Music and Download do not qualify.
        add("Pictures/Trip/x.jpg", 10, 1000, 1, "image/jpeg");
        add("Pictures/Trip/notes.txt", 10, 1000, 6, "text/plain");
        add("DCIM/Cam/y.png", 10, 2000, 1, "image/png");
        add("Music/z.mp3", 10, 1000, 2, "audio/mpeg");
        add("Download/app.apk", 10, 1000, 0, "application/vnd.android.package-archive");

        // Categories (BaseClass.refreshCategories): folders of one type, then one folder's files.
        FileViewModel.loadMediaFiles(vm, "photo", "name", "ascending");
        assertEquals(Arrays.asList("Cam", "Trip"), published());
        // Both orders give Cam before Trip; here Cam's image is also the newer one, 2000 against
        // 1000.
        FileViewModel.loadMediaFiles(vm, "photo", "date", "descending");
        assertEquals(Arrays.asList("Cam", "Trip"), published());
        FileViewModel.loadMediaFiles(vm, "apk", "name", "ascending");
        // Download holds the only apk.
        assertEquals(Arrays.asList("Download"), published());
        // Opening one folder passes its relative path with the trailing slash; notes.txt sits in
        // the same folder but is not a photo, so only x.jpg is listed.
        FileViewModel.searchFiles(vm, "Pictures/Trip/", "_display_name", "ASC", "photo");
        assertEquals(Arrays.asList("x.jpg"), published());
    }

    @Test
    public void nameSearchFindsVisibleMatchesFoldersFirst() throws Exception {
        add("Docs/Report.pdf", 10, 1000, 6, "application/pdf");
        add("Docs/old/report-old.txt", 10, 1000, 6, "text/plain");
        add("Docs/.report-hidden.txt", 10, 1000, 6, "text/plain");
        add("Docs/Reports/q1.txt", 10, 1000, 6, "text/plain");
        add("Docs/Reports", -1, 1000, 0, null);
        add("Docs/other.txt", 10, 1000, 6, "text/plain");

        // Search.java runs the task on the view model's executor with includeHidden false.
        vm.executor.execute(new FileSearchTask("report", vm, false));
        // Matching ignores case: the folder Reports comes first, then Report.pdf and
        // report-old.txt from the subfolder old. .report-hidden.txt is hidden, and other.txt has
        // no match.
        assertEquals(Arrays.asList("Reports", "Report.pdf", "report-old.txt"), published());
    }

    @Test
    public void olderApisKeepTheShownCategoryListAndSearchCanIncludeHiddenFiles() throws Exception {
        add("Pictures/Trip/x.jpg", 10, 1000, 1, "image/jpeg");
        add("Pictures/Trip/b.jpg", 10, 1000, 1, "image/jpeg");
        add("DCIM/Cam/y.png", 10, 2000, 1, "image/png");
        add("Music/z.mp3", 10, 1000, 2, "audio/mpeg");
        add("Docs/Report.pdf", 10, 1000, 6, "application/pdf");
        add("Docs/.report-hidden.txt", 10, 1000, 6, "text/plain");
        // API 29 and below walk the storage instead of asking MediaStore.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            // Categories: the photo folders are shown, then the user opens audio; the list the
            // screen holds must not change under it.
            FileViewModel.loadMediaFiles(vm, "photo", "name", "ascending");
            assertEquals(Arrays.asList("Cam", "Trip"), published());
            // Keeping the published list object lets the test check that the next load publishes a
            // new list instead of changing this one in place.
            List<FileItem> shown = vm.results.getValue();
            FileViewModel.loadMediaFiles(vm, "audio", "name", "ascending");
            assertEquals(Arrays.asList("Music"), published());
            List<String> stillShown = new ArrayList<>();
            for (FileItem item : shown) stillShown.add(item.name);
            // The earlier list still holds Cam and Trip after the audio load has published Music.
            assertEquals(Arrays.asList("Cam", "Trip"), stillShown);
            // Opening a photo folder sorted by name, A to Z.
            String trip = new File(root, "Pictures/Trip").getPath();
            // On this path the folder is given as an absolute path rather than a relative one.
            FileViewModel.searchFiles(vm, trip, "_display_name", "ASC", "photo");
            // b.jpg sorts before x.jpg by name, ascending.
            assertEquals(Arrays.asList("b.jpg", "x.jpg"), published());

            // A search that asks for hidden files gets them too.
            vm.executor.execute(new FileSearchTask("report", vm, true));
            List<String> found = published();
            // The names are sorted because the assertion does not depend on the walk's order; the
            // hidden file appears only because the task was built with true.
            Collections.sort(found);
            assertEquals(Arrays.asList(".report-hidden.txt", "Report.pdf"), found);
        } finally {
            // The value is restored in finally so that a failing assertion cannot leave SDK_INT at
            // 28 for later tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
