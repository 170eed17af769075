/*
 * Drives the Categories screen end to end, with FakeMediaStore answering media queries from the
 * files actually on disk, so every copy, move, rename or delete shows up at the next query. Before
 * each test the fake provider is registered, the shared static SelectionState is reset and six
 * small files are written under the external storage root. Each test opens the screen with a
 * "type" extra and waits until the adapter holds an exact, ordered list of names. Helpers then
 * open folders, select rows by long press and tap, and press toolbar buttons, while waits let
 * background jobs finish.
 */
package com.manager.fileexplorer.filemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.manager.fileexplorer.filemanager.activities.InternalStorageTest.text;
import static com.manager.fileexplorer.filemanager.activities.InternalStorageTest.waitUntil;
import static com.manager.fileexplorer.filemanager.activities.InternalStorageTest.write;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.PopupMenu;
import androidx.test.core.app.ApplicationProvider;

import app.adapters.FilesAdapter;
import app.state.SelectionState;
import com.google.android.material.textfield.TextInputLayout;
import com.manager.fileexplorer.filemanager.R;
import menus.MoreMenuItemClickListener;
import model.FileItem;
import storage.FileCategoryKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Category browser: every job from its control, on media files made under the storage root. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InternalStorageTest.InstantScan.class)
public class CategoriesTest {
    /**
     * Application context whose "sorting" preferences the screen writes and the test reads back.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * The external storage root, used to check files on disk.
     */
    private File root;

    /** MediaStore stand-in over the files on disk: answers "column = ?" clauses joined by AND. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns are exactly those asked for, in the same order.
            MatrixCursor cursor = new MatrixCursor(projection);
            List<File> files = new ArrayList<>();
            // Walks the whole storage tree on every query, so nothing is cached between queries.
            collect(Environment.getExternalStorageDirectory(), files);
            // "column COLLATE NOCASE ASC|DESC", as the loaders ask.
            if (sort != null) {
                // Only the first word is used as the column and only the ending decides direction;
                // for example "_size COLLATE NOCASE DESC" sorts by length, largest first.
                String column = sort.split(" ")[0];
                // Columns other than _size and date_modified fall back to the lowercased file
                // name.
                java.util.Comparator<File> order = column.equals("_size") ? java.util.Comparator.comparingLong(File::length)
                        : column.equals("date_modified") ? java.util.Comparator.comparingLong(File::lastModified)
                        : java.util.Comparator.comparing(f -> f.getName().toLowerCase());
                files.sort(sort.endsWith("DESC") ? order.reversed() : order);
            }
            // Clause i is answered with args[i], so arguments are paired with clauses by position;
            // no selection means every file matches.
            String[] clauses = selection == null ? new String[0] : selection.split(" AND ");
            for (File f : files) {
                // Relative path with a trailing slash, e.g. "DCIM/Camera/" for DCIM/Camera/c.jpg.
                String relative = relative(f.getParentFile()) + "/";
                int code = FileCategoryKt.categoryOf(f);
                // Turns the app's category code into the media_type string that the query
                // compares; codes other than 1, 2, 3 and 5 give "0".
                String mediaType = code == 3 ? "1" : code == 2 ? "2" : code == 1 ? "3" : code == 5 ? "6" : "0";
                boolean match = true;
                for (int i = 0; i < clauses.length; i++) {
                    String column = clauses[i].split(" ")[0];
                    // A "not like" clause drops names starting with a dot, whatever its argument.
                    // relative_path accepts either the relative or the absolute parent path, and
                    // mime_type ignores its argument and matches only category 6. Unknown columns
                    // leave the match unchanged.
                    if (clauses[i].contains("not like")) match &= !f.getName().startsWith(".");
                    else if (column.equals("relative_path")) match &= relative.equals(args[i]) || (f.getParent() + "/").equals(args[i]);
                    else if (column.equals("media_type")) match &= mediaType.equals(args[i]);
                    else if (column.equals("mime_type")) match &= code == 6;
                }
                if (!match) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "relative_path": row[i] = relative; break;
                        case "_display_name": row[i] = f.getName(); break;
                        case "_size": row[i] = f.length(); break;
                        // Milliseconds to seconds, e.g. 5000 ms becomes 5.
                        case "date_modified": row[i] = f.lastModified() / 1000; break;
                        // Any other column gets the absolute path.
                        default: row[i] = f.getPath();
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        private static void collect(File dir, List<File> into) {
            // listFiles returns null for a missing or unreadable directory, which is treated as
            // empty.
            File[] children = dir.listFiles();
            for (File f : children == null ? new File[0] : children) {
                if (f.isDirectory()) collect(f, into); else into.add(f);
            }
        }

        private static String relative(File dir) {
            // Cuts off the root path and the separator after it, so <root>/DCIM/Camera gives
            // "DCIM/Camera".
            return dir.getPath().substring(Environment.getExternalStorageDirectory().getPath().length() + 1);
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes are ignored; files change only on disk.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void makeMedia() throws Exception {
        // Registering under "media", MediaStore's authority, sends the screen's media queries to
        // the fake. FileProvider's static path cache is then cleared so each test builds its paths
        // afresh.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // SelectionState is static and outlives a test, so a leftover copy or selection would leak
        // into the next one.
        SelectionState.isCopying = false;
        SelectionState.selectedFiles.clear();
        SelectionState.source = null;
        root = Environment.getExternalStorageDirectory();
        // Sizes follow content length: Pictures holds a.jpg (2), b.png (4) and note.txt (1), 7
        // bytes in all; DCIM/Camera/c.jpg is 1, and Docs has x.pdf (3) and song.mp3 (1).
        write("Pictures/a.jpg", "aa");
        write("Pictures/b.png", "bbbb");
        write("Pictures/note.txt", "n");
        write("DCIM/Camera/c.jpg", "c");
        write("Docs/x.pdf", "pdf");
        write("Docs/song.mp3", "m");
    }

    /** Starts the screen as a Home card does: extra "type". */
    private Categories open(String type, String... expected) throws InterruptedException {
        Intent intent = new Intent(context, Categories.class).putExtra("type", type);
        Categories categories = Robolectric.buildActivity(Categories.class, intent).setup().get();
        // Waits for the exact names in order, not just their presence.
        waitUntil(() -> names(categories).equals(List.of(expected)));
        return categories;
    }

    private static List<String> names(Categories categories) {
        List<String> names = new ArrayList<>();
        // Names come from the adapter's files list, which is what the screen currently shows.
        for (FileItem item : categories.getAdapter().files) names.add(item.name);
        return names;
    }

    private static FilesAdapter.FileViewHolder row(Categories categories, String name) throws InterruptedException {
        int position = names(categories).indexOf(name);
        // Waits until the row is bound.
        waitUntil(() -> categories.binding.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return (FilesAdapter.FileViewHolder) categories.binding.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static void openRow(Categories categories, String name, String... expected) throws InterruptedException {
        // A card tap on a folder opens it; the wait checks the new list.
        row(categories, name).cardView.performClick();
        waitUntil(() -> names(categories).equals(List.of(expected)));
    }

    private static void select(Categories categories, String... names) throws InterruptedException {
        // A long press starts selection with the first name; later plain taps add the rest.
        row(categories, names[0]).cardView.performLongClick();
        for (int i = 1; i < names.length; i++) row(categories, names[i]).cardView.performClick();
    }

    @Test
    public void browseFoldersOfATypeOpenFilesAndBack() throws Exception {
        // The photo root lists only folders holding images, so Docs is absent.
        Categories photos = open("photo", "Camera", "Pictures");
        assertEquals("Images", photos.binding.toolbar.getTitle().toString());
        // note.txt stays out of the image folder's list.
        openRow(photos, "Pictures", "a.jpg", "b.png");
        row(photos, "b.png").cardView.performClick();
        Intent viewer = shadowOf(photos).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("categories", viewer.getStringExtra("from"));
        // b.png is at index 1, which is passed as the position in photoVideoList; that list holds
        // the folder's two images.
        assertEquals(1, viewer.getIntExtra("currentPosition", -1));
        assertEquals(2, Categories.photoVideoList.size());
        photos.onBackPressed();
        waitUntil(() -> names(photos).equals(List.of("Camera", "Pictures")));
        // Back from a folder's files returns to the folder list; back at the folder list finishes
        // the activity.
        photos.onBackPressed();
        assertTrue(photos.isFinishing());

        // Pictures appears among documents because it holds note.txt.
        Categories documents = open("document", "Docs", "Pictures");
        openRow(documents, "Docs", "x.pdf");
        row(documents, "x.pdf").cardView.performClick();
        assertEquals(PdfViewActivity.class.getName(), shadowOf(documents).getNextStartedActivity().getComponent().getClassName());
        // Clicks the toolbar's ImageButton, the navigation button, which returns to the folder
        // list as back does.
        for (int i = 0; i < documents.binding.toolbar.getChildCount(); i++) {
            if (documents.binding.toolbar.getChildAt(i) instanceof android.widget.ImageButton) documents.binding.toolbar.getChildAt(i).performClick();
        }
        waitUntil(() -> names(documents).equals(List.of("Docs", "Pictures")));
    }

    @Test
    public void sortDialogIsSavedPerList() throws Exception {
        Categories photos = open("photo", "Camera", "Pictures");
        openRow(photos, "Pictures", "a.jpg", "b.png");
        // Opens the sort dialog through the toolbar menu; the radio buttons are checked directly
        // before OK.
        photos.binding.toolbar.getMenu().performIdentifierAction(R.id.sort, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_size)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.rb_descending)).setChecked(true);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Size descending puts b.png (4 bytes) before a.jpg (2).
        waitUntil(() -> names(photos).equals(List.of("b.png", "a.jpg")));
        // The key is prefixed by the screen's searchQuery, so each list keeps its own setting.
        assertEquals("size", context.getSharedPreferences("sorting", 0).getString(photos.searchQuery + "sortBy", null));
        // The root keeps its own order; the folder keeps the saved one when opened again.
        photos.onBackPressed();
        waitUntil(() -> names(photos).equals(List.of("Camera", "Pictures")));
        openRow(photos, "Pictures", "b.png", "a.jpg");
    }

    @Test
    public void copyCutPasteAndCancel() throws Exception {
        Categories photos = open("photo", "Camera", "Pictures");
        openRow(photos, "Pictures", "a.jpg", "b.png");
        select(photos, "a.jpg");
        photos.binding.clCopy.performClick();
        // During copy the bottom bar replaces the bottom navigation.
        assertEquals(View.VISIBLE, photos.binding.bottomBar.getVisibility());
        assertEquals(View.GONE, photos.binding.bottomNavigation.getVisibility());
        photos.onBackPressed();
        waitUntil(() -> names(photos).equals(List.of("Camera", "Pictures")));
        // Paste stays disabled on the folder list and is enabled once a folder is open.
        assertFalse(photos.binding.pasteButton.isEnabled());
        openRow(photos, "Camera", "c.jpg");
        assertTrue(photos.binding.pasteButton.isEnabled());
        photos.binding.pasteButton.performClick();
        waitUntil(() -> names(photos).equals(List.of("a.jpg", "c.jpg")));
        // Copy leaves the source in place.
        assertTrue(new File(root, "Pictures/a.jpg").exists());
        // Pasting hides the paste layout again.
        assertEquals(View.GONE, photos.binding.pasteLayout.getVisibility());

        select(photos, "c.jpg");
        photos.binding.clCut.performClick();
        photos.onBackPressed();
        waitUntil(() -> names(photos).equals(List.of("Camera", "Pictures")));
        openRow(photos, "Pictures", "a.jpg", "b.png");
        photos.binding.pasteButton.performClick();
        waitUntil(() -> names(photos).equals(List.of("a.jpg", "b.png", "c.jpg")));
        // Cut removes the source after pasting, so c.jpg has moved into Pictures.
        assertFalse(new File(root, "DCIM/Camera/c.jpg").exists());

        select(photos, "b.png");
        photos.binding.clCopy.performClick();
        photos.binding.cancelCopy.performClick();
        // Cancel clears the static copy flag and hides the selection bar.
        assertFalse(SelectionState.isCopying);
        assertEquals(View.GONE, photos.binding.selectionLayout.getVisibility());
    }

    @Test
    public void renameOneSelectedFileOnly() throws Exception {
        Categories photos = open("photo", "Camera", "Pictures");
        openRow(photos, "Pictures", "a.jpg", "b.png");
        select(photos, "a.jpg", "b.png");
        photos.binding.clRename.performClick();
        // Rename refuses more than one selected file and shows a toast.
        assertEquals("Can’t rename multiple files", ShadowToast.getTextOfLatestToast());
        photos.onBackPressed();
        select(photos, "a.jpg");
        photos.binding.clRename.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(R.id.ti_new_name)).getEditText().setText("z");
        // The entered name "z" keeps the original extension, giving z.jpg, which sorts after
        // b.png.
        dialog.findViewById(R.id.btn_rename_rename_dialogue).performClick();
        assertTrue(new File(root, "Pictures/z.jpg").exists());
        waitUntil(() -> names(photos).equals(List.of("b.png", "z.jpg")));
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        Categories photos = open("photo", "Camera", "Pictures");
        openRow(photos, "Pictures", "a.jpg", "b.png");
        select(photos, "b.png");
        photos.binding.clFavorite.performClick();
        assertEquals("Added to Favorites!", ShadowToast.getTextOfLatestToast());
        String path = new File(root, "Pictures/b.png").getPath();
        // Favouriting stores a database row marked favourite; removing deletes the row, so getFile
        // returns null.
        assertTrue(photos.getDatabase().getFile(path).isFavorite);
        photos.binding.clFavorite.performClick();
        assertEquals("Removed from Favorites!", ShadowToast.getTextOfLatestToast());
        assertNull(photos.getDatabase().getFile(path));
    }

    @Test
    public void detailsOfOneOfSeveralAtRootAndInAFolder() throws Exception {
        Categories photos = open("photo", "Camera", "Pictures");
        select(photos, "Pictures");
        photos.binding.clDetail.performClick();
        Dialog one = ShadowDialog.getLatestDialog();
        assertEquals("Pictures", text(one, R.id.tv_name_detail));
        // Counts include the selected folder itself and all its files of any type: Pictures gives
        // 1 folder and 3 files (note.txt too), 7 bytes. The expected text ends in a space.
        waitUntil(() -> text(one, R.id.tv_contains_value_detail).equals("1 Folders, 3 files "));
        assertEquals(Formatter.formatFileSize(photos, 7), text(one, R.id.tv_size_value_detail));
        one.findViewById(R.id.file_detail_ok).performClick();
        assertFalse(one.isShowing());
        // Closing the dialog leaves the size job finished or cancelled.
        assertTrue(photos.sizeJob.isCompleted() || photos.sizeJob.isCancelled());

        select(photos, "Camera", "Pictures");
        photos.binding.clDetail.performClick();
        Dialog root = ShadowDialog.getLatestDialog();
        assertEquals("2 Items", text(root, R.id.tv_name_detail_multiple));
        // Camera and Pictures together give 2 folders and 1 + 3 files.
        waitUntil(() -> text(root, R.id.tv_contains_value_multiple).equals("2 Folders, 4 files "));
        root.findViewById(R.id.file_detail_ok_multiple).performClick();
        assertFalse(root.isShowing());

        openRow(photos, "Pictures", "a.jpg", "b.png");
        select(photos, "a.jpg", "b.png");
        photos.binding.clDetail.performClick();
        Dialog folder = ShadowDialog.getLatestDialog();
        // Two files and no folders: 2 + 4 = 6 bytes.
        waitUntil(() -> text(folder, R.id.tv_contains_value_multiple).equals("0 Folders, 2 files "));
        assertEquals(Formatter.formatFileSize(photos, 6), text(folder, R.id.tv_size_value_detail_multiple));
    }

    /**
     * Opens the delete dialog and presses the given button, either simple delete or delete with
     * progress.
     */
    private static void delete(Categories categories, int button) {
        categories.binding.clDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void simpleDeleteTakesOnlyFilesOfTheType() throws Exception {
        Categories photos = open("photo", "Camera", "Pictures");
        select(photos, "Pictures");
        delete(photos, R.id.btn_delete_categories);
        // Only the two images go; note.txt stays, and Pictures leaves the list because it has no
        // images left.
        waitUntil(() -> "2 Files Deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(root, "Pictures/note.txt").exists());
        assertFalse(new File(root, "Pictures/a.jpg").exists());
        assertEquals(List.of("Camera"), names(photos));

        openRow(photos, "Camera", "c.jpg");
        select(photos, "c.jpg");
        delete(photos, R.id.btn_delete_categories);
        // The wording is singular for one file, and the emptied folder shows nothing.
        waitUntil(() -> "1 File Deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(root, "DCIM/Camera/c.jpg").exists());
        assertEquals(List.of(), names(photos));
    }

    @Test
    public void deleteWithProgressAndCancel() throws Exception {
        // Four one-byte songs go in Music, so the audio root lists Docs and Music.
        for (int i = 1; i <= 4; i++) write("Music/s" + i + ".mp3", "s");
        Categories audio = open("audio", "Docs", "Music");
        select(audio, "Docs");
        delete(audio, R.id.btn_delete_progress_categories);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress button shows a "Deleting Files" dialog that closes itself when done.
        assertEquals("Deleting Files", text(progress, R.id.titleDialogue));
        waitUntil(() -> !progress.isShowing());
        assertEquals("1 Item Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, "Docs/song.mp3").exists());
        // Only the audio file in Docs goes; x.pdf stays, so Docs drops out of the list.
        assertTrue(new File(root, "Docs/x.pdf").exists());
        waitUntil(() -> names(audio).equals(List.of("Music")));

        // Four more in one visit, from inside a folder: each use deletes its file.
        String[] songs = {"s1.mp3", "s2.mp3", "s3.mp3", "s4.mp3"};
        openRow(audio, "Music", songs);
        for (int i = 0; i < 4; i++) {
            select(audio, songs[i]);
            delete(audio, R.id.btn_delete_progress_categories);
            Dialog again = ShadowDialog.getLatestDialog();
            waitUntil(() -> !again.isShowing());
            assertEquals("1 Item Deleted", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(root, "Music/" + songs[i]).exists());
            // The files still expected after each pass, e.g. s2, s3, s4 after the first.
            List<String> left = List.of(songs).subList(i + 1, 4);
            waitUntil(() -> names(audio).equals(left));
        }

        Categories photos = open("photo", "Camera", "Pictures");
        openRow(photos, "Pictures", "a.jpg", "b.png");
        select(photos, "a.jpg", "b.png");
        delete(photos, R.id.btn_delete_progress_categories);
        Dialog second = ShadowDialog.getLatestDialog();
        // The total counter reads "/2 files" for the two selected images.
        assertEquals("/2 files", text(second, R.id.total));
        second.findViewById(R.id.btnCancelProgressDialogue).performClick();
        // Cancel may arrive after the job has already finished, so either end state is accepted; a
        // toast ending in "Deleted" shows in both cases.
        assertTrue(photos.deleteJob.isCancelled() || photos.deleteJob.isCompleted());
        waitUntil(() -> !second.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Deleted"));
    }

    @Test
    public void moreMenuDetailsAndOpenWith() throws Exception {
        Categories photos = open("photo", "Camera", "Pictures");
        openRow(photos, "Pictures", "a.jpg", "b.png");
        select(photos, "a.jpg");
        photos.binding.clMore.performClick();
        // Builds a separate PopupMenu from R.menu.more_menu only to get real MenuItems, then hands
        // them straight to MoreMenuItemClickListener.
        PopupMenu popup = new PopupMenu(photos, photos.binding.clMore);
        popup.inflate(R.menu.more_menu);
        new MoreMenuItemClickListener(photos).onMenuItemClick(popup.getMenu().findItem(R.id.more_open_with));
        Intent other = shadowOf(photos).getNextStartedActivity();
        // Open with starts an ACTION_VIEW intent for the selected file.
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        new MoreMenuItemClickListener(photos).onMenuItemClick(popup.getMenu().findItem(R.id.more_details));
        assertEquals("a.jpg", text(ShadowDialog.getLatestDialog(), R.id.tv_name_detail));
    }
}
