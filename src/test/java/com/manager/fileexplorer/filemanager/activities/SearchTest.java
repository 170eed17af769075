/*
 * Tests the Search screen reached from MainActivity's search box. setUp creates five empty files
 * in four folders under external storage and registers FakeMediaStore for the "media" authority.
 * search() submits a query, builds Search from the intent MainActivity starts and waits for the
 * results; names() reads the sorted result names. The tests check case-insensitive matching on
 * both SDK branches, which screen each kind of result opens, and that the toolbar's navigation
 * button closes the screen.
 */
package com.manager.fileexplorer.filemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.database.AppDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.adapters.FilesAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Search typed in MainActivity's search box, its results, opening them, back. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private File root;

    /** Stands in for the MediaStore files table on the API >= 29 branch: LIKE on _display_name. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Ignores the URI, selection and sort, and walks the whole storage tree breadth-first.
         * args[0] is treated as a LIKE pattern by removing % and matching it as a case-insensitive
         * substring. Each row supplies five values in a fixed order, so the caller's projection
         * must have exactly those five columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String root = Environment.getExternalStorageDirectory().getPath();
            // For example, "%REPORT%" becomes "report".
            String word = args[0].replace("%", "").toLowerCase(Locale.ROOT);
            List<File> todo = new ArrayList<>();
            Collections.addAll(todo, new File(root).listFiles());
            while (!todo.isEmpty()) {
                File file = todo.remove(0);
                // A folder's children are queued, and the folder itself is still tested, so the
                // folder Reports matches on its own name.
                if (file.isDirectory()) Collections.addAll(todo, file.listFiles());
                if (!file.getName().toLowerCase(Locale.ROOT).contains(word)) continue;
                // For root/Documents/Report.PDF the parent minus root is "/Documents", which
                // becomes "Documents/"; for a file directly in root it becomes "/".
                String relative = file.getParent().substring(root.length()).replaceFirst("^/", "") + "/";
                // lastModified is in milliseconds and is divided to get seconds.
                cursor.addRow(new Object[]{relative, file.getName(), file.length(), file.lastModified() / 1000, file.getPath()});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws IOException {
        // FileProvider keeps its roots in a static cache; each test has new storage folders.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // Clearing the singleton makes the next use build a new database instead of reusing the
        // previous test's instance.
        AppDatabase.INSTANCE = null;
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        root = Environment.getExternalStorageDirectory();
        // Four names contain "report" in some case: Reports, Report.PDF, report.png and
        // report.txt. notes.txt and other.txt do not match.
        for (String path : new String[]{"Documents/Reports/notes.txt", "Documents/Report.PDF", "DCIM/report.png", "Download/report.txt", "Download/other.txt"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            // Opening and closing an output stream leaves an empty file.
            new FileOutputStream(file).close();
        }
    }

    /** Types the query into MainActivity's search box and opens the Search screen it starts. */
    private Search search(String query) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SearchView) main.findViewById(R.id.searchview_main)).setQuery(query, true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Search.class.getName(), intent.getComponent().getClassName());
        Search search = Robolectric.buildActivity(Search.class, intent).setup().get();
        // Waiting on an empty task means work queued earlier on the database executor is done,
        // provided it runs tasks one at a time; idling then delivers results posted to the main
        // thread.
        search.getDatabase().executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    private List<String> names(Search search) {
        List<String> names = new ArrayList<>();
        for (Object item : ((FilesAdapter) search.resultsAdapter.getValue()).files) {
            names.add(((model.FileItem) item).name);
        }
        // Sorting makes the comparison independent of the order results arrive in.
        Collections.sort(names);
        return names;
    }

    @Test
    public void findsMatchingNamesInEveryFolderOnBothBranches() throws Exception {
        // In natural order, "Report.PDF" comes before "Reports" because '.' (46) is less than 's',
        // and both come before the lowercase names because 'R' is less than 'r'.
        List<String> expected = List.of("Report.PDF", "Reports", "report.png", "report.txt");
        assertEquals(expected, names(search("REPORT")));
        // SDK_INT 28 sends the app down the branch below API 29. The same four names are expected
        // there, and the finally block sets it back to 35 for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertEquals(expected, names(search("REPORT")));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void opensEachKindOfResult() throws Exception {
        Search search = search("report");
        RecyclerView list = search.findViewById(R.id.recyclerview_search);
        FilesAdapter adapter = (FilesAdapter) search.resultsAdapter.getValue();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            String name = ((model.FileItem) adapter.files.get(i)).name;
            // Scrolling and idling lay out the row before its holder is fetched.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            ((FilesAdapter.FileViewHolder) list.findViewHolderForAdapterPosition(i)).cardView.performClick();
            Intent started = shadowOf(search).getNextStartedActivity();
            // A folder opens InternalStorage, report.png opens the image viewer, and Report.PDF
            // opens PdfViewActivity even with an uppercase extension; the .txt result falls
            // through to default.
            switch (name) {
                case "Reports":
                    assertEquals(InternalStorage.class.getName(), started.getComponent().getClassName());
                    // The provider gave Reports the relative path "Documents/", so the activity
                    // adds the folder's own name and a slash.
                    assertEquals("Documents/Reports/", started.getStringExtra("path"));
                    assertEquals("internal", started.getStringExtra("type"));
                    break;
                case "report.png":
                    assertEquals(ImageViewActivity.class.getName(), started.getComponent().getClassName());
                    assertEquals("search", started.getStringExtra("from"));
                    break;
                case "Report.PDF":
                    assertEquals(PdfViewActivity.class.getName(), started.getComponent().getClassName());
                    assertEquals(new File(root, "Documents/Report.PDF").getPath(), started.getStringExtra("path"));
                    break;
                default:
                    assertEquals(Intent.ACTION_VIEW, started.getAction());
                    assertEquals("text/plain", started.getType());
            }
        }
    }

    @Test
    public void toolbarBackClosesTheScreen() throws Exception {
        Search search = search("report");
        com.google.android.material.appbar.MaterialToolbar toolbar = search.findViewById(R.id.toolbar_search);
        // The navigation button is the toolbar's ImageButton child, and clicking it must finish
        // Search.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(search.isFinishing());
    }
}
