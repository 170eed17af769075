/*
 * Tests InternalStorage, the folder browser, against a small tree that makeFolders creates under
 * the emulated storage root: Docs/a.txt (4 bytes), Docs/b.txt (10 bytes), Docs/Sub/one.txt,
 * Docs/Sub/.nomedia and Docs/Sub/Deep/two.txt, plus the empty folders Empty and Target. Folder
 * listings go through FakeMediaStore, which is registered under the "media" authority and answers
 * from disk. MediaScannerConnection.scanFile is shadowed so that scans either complete at once or
 * are held for later release. Loading and file operations finish asynchronously, so tests poll
 * with waitUntil and read rows from the adapter's list and its view holders; the static scan and
 * selection state is reset before every test.
 */
package com.manager.fileexplorer.filemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.test.core.app.ApplicationProvider;

import app.adapters.FilesAdapter;
import app.listeners.BaseClass;
import app.state.SelectionState;
import com.manager.fileexplorer.filemanager.R;
import menus.MoreMenuItemListener;
import model.FileItem;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Folder browser: every job from its control, on files made under the storage root. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InternalStorageTest.InstantScan.class)
public class InternalStorageTest {
    /**
     * The application context, used to build intents, read the "sorting" preferences and resolve
     * media data sources.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private File root;

    /**
     * The media scanner answers at once with a Uri (none for a file in a no-media folder), or holds
     * the answers while {@code hold}.
     */
    @Implements(MediaScannerConnection.class)
    public static class InstantScan {
        /**
         * While true, scan answers are queued in held instead of running, which lets a test act,
         * for example by cancelling or renaming, before the activity hears back.
         */
        static boolean hold;
        /**
         * Held answers stay queued until a test runs them or makeFolders clears the list;
         * switching hold off does not flush them.
         */
        static final List<Runnable> held = new ArrayList<>();

        @Implementation
        protected static void scanFile(Context c, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener done) {
            if (done == null) return;
            for (String path : paths) {
                Uri uri = new File(new File(path).getParentFile(), ".nomedia").exists() ? null : Uri.fromFile(new File(path));
                Runnable answer = () -> done.onScanCompleted(path, uri);
                if (hold) held.add(answer); else answer.run();
            }
        }
    }

    /** MediaStore stand-in: answers "relative_path = ?" with the entries of that folder on disk. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            File[] children = new File(Environment.getExternalStorageDirectory(), args[0]).listFiles();
            for (File f : children == null ? new File[0] : children) {
                // A selection containing "not like" is taken to exclude hidden names, which drops
                // .nomedia and other dotfiles from the listing.
                if (selection.contains("not like") && f.getName().startsWith(".")) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "relative_path": row[i] = args[0]; break;
                        case "_display_name": row[i] = f.getName(); break;
                        case "_size": row[i] = f.length(); break;
                        // date_modified is reported in seconds, as MediaStore stores it, while
                        // File.lastModified gives milliseconds.
                        case "date_modified": row[i] = f.lastModified() / 1000; break;
                        // Any other requested column, such as a data path column, receives the
                        // file's absolute path.
                        default: row[i] = f.getPath();
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes are not used by these tests and only return null or 0.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void makeFolders() throws Exception {
        // Registering the provider under "media" routes the activity's MediaStore queries to
        // FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        InstantScan.hold = false;
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        InstantScan.held.clear();
        // Static selection and copy state would otherwise carry a previous test's clipboard into
        // this one, since the paste banner is driven by it.
        SelectionState.isCopying = false;
        SelectionState.selectedFiles.clear();
        root = Environment.getExternalStorageDirectory();
        write("Docs/a.txt", "aaaa");
        write("Docs/b.txt", "bbbbbbbbbb");
        write("Docs/Sub/one.txt", "1");
        write("Docs/Sub/.nomedia", "");
        write("Docs/Sub/Deep/two.txt", "22");
        // mkdirs returns false when the folder already exists, so these asserts also check that
        // the storage starts empty.
        assertTrue(new File(root, "Empty").mkdirs());
        assertTrue(new File(root, "Target").mkdirs());
    }

    /** Writes text to a file under the storage root; CategoriesTest shares this and the helpers below. */
    static void write(String path, String text) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // Existing files are overwritten, which the tests use to replace contents in place.
        Files.write(file.toPath(), text.getBytes());
    }

    /**
     * Up to 300 rounds, each a real 10 ms sleep for background threads and 50 ms of main-looper
     * time for posted or delayed work, give about 3 s of wall time and 15 s of looper time. The
     * final assert fails with "timed out" if the condition still does not hold.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the screen as the drawer and the folder rows do: extras type and path. */
    private InternalStorage open(String path, String... expected) throws InterruptedException {
        Intent intent = new Intent(context, InternalStorage.class).putExtra("type", "internal").putExtra("path", path);
        InternalStorage storage = Robolectric.buildActivity(InternalStorage.class, intent).setup().get();
        // The expected names must match the adapter's list exactly and in order, so each call also
        // checks the sort: folders first, then files by name.
        waitUntil(() -> names(storage).equals(List.of(expected)));
        return storage;
    }

    private static List<String> names(InternalStorage storage) {
        List<String> names = new ArrayList<>();
        // The adapter's files list is the filtered and sorted list being shown, so names reflect
        // search filtering as well.
        for (FileItem item : storage.getAdapter().files) names.add(item.name);
        return names;
    }

    /**
     * RecyclerView binds only visible rows, so the list is scrolled first and the helper waits for
     * the holder. A name that is not listed gives index -1 and ends in the waitUntil timeout.
     */
    private static FilesAdapter.FileViewHolder row(InternalStorage storage, String name) throws InterruptedException {
        int position = names(storage).indexOf(name);
        storage.binding.recyclerviewInternalStorage.scrollToPosition(position);
        waitUntil(() -> storage.binding.recyclerviewInternalStorage.findViewHolderForAdapterPosition(position) != null);
        return (FilesAdapter.FileViewHolder) storage.binding.recyclerviewInternalStorage.findViewHolderForAdapterPosition(position);
    }

    private static void select(InternalStorage storage, String... names) throws InterruptedException {
        // The long press puts the list into selection mode; later plain clicks then toggle rows,
        // whereas a plain click first would open the item.
        row(storage, names[0]).cardView.performLongClick();
        for (int i = 1; i < names.length; i++) row(storage, names[i]).cardView.performClick();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void opensFolderWithCountsPathEmptyAnimationAndBack() throws Exception {
        // Folders sort before files, hence Sub ahead of a.txt and b.txt.
        InternalStorage storage = open("Docs/", "Sub", "a.txt", "b.txt");
        assertEquals("Docs/", storage.binding.tvPath.getText().toString());
        FilesAdapter.FileViewHolder sub = row(storage, "Sub");
        // Sub holds one.txt, Deep and .nomedia, yet shows "2 items", so hidden entries are not
        // counted in the row size.
        waitUntil(() -> "2 items".equals(sub.sizeView.getText().toString()));
        assertEquals(View.GONE, storage.binding.animation.getVisibility());

        sub.cardView.performClick();
        // Opening a folder starts a new InternalStorage with the child's relative path and the
        // same type, rather than reloading this screen.
        Intent child = shadowOf(storage).getNextStartedActivity();
        assertEquals("Docs/Sub/", child.getStringExtra("path"));
        assertEquals("internal", child.getStringExtra("type"));

        InternalStorage empty = open("Empty/");
        assertEquals(View.VISIBLE, empty.binding.animation.getVisibility());
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void downloadsIsTheDefaultFolderOfTypeDownload() throws Exception {
        write("Download/get.zip", "z");
        Intent intent = new Intent(context, InternalStorage.class).putExtra("type", "download");
        // With type "download" and no path extra, the screen falls back to the Download/ folder.
        InternalStorage storage = Robolectric.buildActivity(InternalStorage.class, intent).setup().get();
        waitUntil(() -> names(storage).equals(List.of("get.zip")));
        assertEquals("Download/", storage.binding.tvPath.getText().toString());
    }

    @Test
    public void searchBoxFiltersByName() throws Exception {
        InternalStorage storage = open("Docs/", "Sub", "a.txt", "b.txt");
        // "B.T" matches b.txt, so the filter ignores case and treats the dot literally; an empty
        // query brings back all three names.
        storage.binding.searchviewInternal.setQuery("B.T", false);
        assertEquals(List.of("b.txt"), names(storage));
        storage.binding.searchviewInternal.setQuery("", false);
        assertEquals(3, names(storage).size());
    }

    @Test
    public void sortDialogSavesOrderPerFolder() throws Exception {
        InternalStorage storage = open("Docs/", "Sub", "a.txt", "b.txt");
        storage.binding.toolbarInternal.getMenu().performIdentifierAction(R.id.sort, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_size)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.rb_descending)).setChecked(true);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Sorting by size in descending order keeps the folder first, then puts b.txt (10 bytes)
        // before a.txt (4 bytes).
        waitUntil(() -> names(storage).equals(List.of("Sub", "b.txt", "a.txt")));
        // The keys are the folder's relative path followed by sortBy or orderBy, which is how each
        // folder keeps its own sort.
        assertEquals("size", context.getSharedPreferences("sorting", 0).getString("Docs/sortBy", null));
        assertEquals("descending", context.getSharedPreferences("sorting", 0).getString("Docs/orderBy", null));
        // Reopened, the folder keeps its sort; another folder keeps the default.
        open("Docs/", "Sub", "b.txt", "a.txt");
        assertNull(context.getSharedPreferences("sorting", 0).getString("Target/sortBy", null));
    }

    @Test
    public void longPressSelectsThenSelectAllAndNone() throws Exception {
        InternalStorage storage = open("Docs/", "Sub", "a.txt", "b.txt");
        select(storage, "a.txt");
        assertEquals(View.VISIBLE, storage.binding.toolbarSelected.getVisibility());
        assertEquals(View.GONE, storage.binding.toolbarInternal.getVisibility());
        assertEquals(View.VISIBLE, storage.binding.bottomNavigation.getVisibility());
        // The counter reads selected / total, with total counting every row, the folder included.
        assertEquals("1 / 3", storage.binding.tvItemsSelected.getText().toString());
        storage.binding.toolbarSelected.getMenu().performIdentifierAction(R.id.select_all, 0);
        assertEquals("3 / 3", storage.binding.tvItemsSelected.getText().toString());
        // select_all acts as a toggle: with everything selected, it clears the selection and
        // leaves selection mode.
        storage.binding.toolbarSelected.getMenu().performIdentifierAction(R.id.select_all, 0);
        assertEquals(0, storage.getAdapter().countSelected());
        assertEquals(View.GONE, storage.binding.bottomNavigation.getVisibility());
        assertEquals(View.VISIBLE, storage.binding.toolbarInternal.getVisibility());
    }

    @Test
    public void copyPasteWithClashKeepsEveryFileOfAFolder() throws Exception {
        write("Target/a.txt", "old");
        InternalStorage source = open("Docs/", "Sub", "a.txt", "b.txt");
        select(source, "Sub", "a.txt");
        source.binding.clCopy.performClick();
        // The copy banner appears both here and in the target screen opened next, because the
        // clipboard lives in static SelectionState and not in one activity.
        assertEquals(View.VISIBLE, source.binding.clCopyInternal.getVisibility());

        InternalStorage target = open("Target/", "a.txt");
        assertEquals(View.VISIBLE, target.binding.clCopyInternal.getVisibility());
        target.binding.clPasteCopy.performClick();
        Dialog clash = ShadowDialog.getLatestDialog();
        // The rename choice copies into a new name instead of overwriting: the copy becomes "a
        // 1.txt" holding the source's "aaaa", and Target/a.txt keeps "old".
        clash.findViewById(R.id.btn_rename_renamefile).performClick();
        waitUntil(() -> names(target).equals(List.of("Sub", "a 1.txt", "a.txt")));
        assertEquals("aaaa", new String(Files.readAllBytes(new File(root, "Target/a 1.txt").toPath())));
        assertEquals("old", new String(Files.readAllBytes(new File(root, "Target/a.txt").toPath())));
        // The folder is copied whole, including the hidden .nomedia and the nested Deep folder.
        for (String kept : new String[] {"Sub/one.txt", "Sub/.nomedia", "Sub/Deep/two.txt"}) {
            assertTrue(kept, new File(root, "Target/" + kept).exists());
        }
        assertTrue(new File(root, "Docs/a.txt").exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cutPasteMovesAndCancelStopsTheCopy() throws Exception {
        InternalStorage source = open("Docs/", "Sub", "a.txt", "b.txt");
        select(source, "b.txt");
        source.binding.clCut.performClick();
        InternalStorage target = open("Target/");
        target.binding.clPasteCopy.performClick();
        waitUntil(() -> names(target).equals(List.of("b.txt")));
        assertFalse(new File(root, "Docs/b.txt").exists());
        // The toast counts moved items and uses the singular for one.
        assertEquals("1 Item moved Successfully!", ShadowToast.getTextOfLatestToast());

        // Copy of two files, cancelled while the first one waits for the media scanner.
        InstantScan.hold = true;
        // b.txt was moved away above, so Docs now lists only Sub and a.txt.
        InternalStorage again = open("Docs/", "Sub", "a.txt");
        select(again, "Sub", "a.txt");
        again.binding.clCopy.performClick();
        InternalStorage empty = open("Empty/");
        empty.binding.clPasteCopy.performClick();
        // The copy is stalled at its first scan answer, and the progress dialog is still up when
        // Cancel is pressed.
        waitUntil(() -> !InstantScan.held.isEmpty());
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.findViewById(R.id.btnCancelProgressDialogue).performClick();
        waitUntil(() -> !progress.isShowing());
        InstantScan.hold = false;
        // Releasing the held answers after the cancel must not let the copy resume.
        InstantScan.held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Empty/Sub must exist, or list() would return null, and together with Empty/a.txt exactly
        // one item has arrived, so the copy stopped after a single file.
        assertEquals(1, new File(root, "Empty/Sub").list().length + (new File(root, "Empty/a.txt").exists() ? 1 : 0));
    }

    @Test
    public void copyAndMoveGoPastNoMediaAndMissingFilesAndKeepBothKeepsAFolderWhole() throws Exception {
        write("Target/Sub/old.txt", "o");
        InternalStorage source = open("Docs/", "Sub", "a.txt", "b.txt");
        select(source, "Sub", "a.txt", "b.txt");
        source.binding.clCopy.performClick();
        // a.txt is deleted after it was put on the clipboard, so the paste must skip a missing
        // source without stopping.
        assertTrue(new File(root, "Docs/a.txt").delete());
        InternalStorage target = open("Target/", "Sub");
        target.binding.clPasteCopy.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rename_renamefile).performClick();
        // The clash on Sub is renamed to "Sub 1", a.txt is skipped, and b.txt is copied.
        waitUntil(() -> names(target).equals(List.of("Sub", "Sub 1", "b.txt")));
        for (String kept : new String[] {"Sub 1/one.txt", "Sub 1/.nomedia", "Sub 1/Deep/two.txt", "Sub/old.txt"}) {
            assertTrue(kept, new File(root, "Target/" + kept).exists());
        }
        // The existing Target/Sub is not merged with the source: it keeps only old.txt and gains
        // no Deep.
        assertFalse(new File(root, "Target/Sub/Deep").exists());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Cut into a no-media folder, the first of three files gone before the paste.
        write("Docs/c.txt", "c");
        write("Docs/d.txt", "d");
        InternalStorage again = open("Docs/", "Sub", "b.txt", "c.txt", "d.txt");
        select(again, "b.txt", "c.txt", "d.txt");
        again.binding.clCut.performClick();
        // The first of the three cut files disappears before the paste, and Docs/Sub contains
        // .nomedia, so every scan answer for the moved files has a null Uri.
        assertTrue(new File(root, "Docs/b.txt").delete());
        InternalStorage sub = open("Docs/Sub/", "Deep", "one.txt");
        sub.binding.clPasteCopy.performClick();
        waitUntil(() -> names(sub).equals(List.of("Deep", "c.txt", "d.txt", "one.txt")));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // d.txt, the last file, is gone from Docs, so the move ran through to the end despite the
        // missing first file.
        assertFalse(new File(root, "Docs/d.txt").exists());
    }

    @Test
    public void songThePlayerCannotDecodeClosesThePlayer() throws Exception {
        write("Media/bad.mp3", "x");
        InternalStorage storage = open("Media/", "bad.mp3");
        // The exception is registered for the file's data source, so setting that source on the
        // media player throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, Uri.fromFile(new File(root, "Media/bad.mp3"))), new java.io.IOException("undecodable"));
        row(storage, "bad.mp3").cardView.performClick();
        // A failed decode releases the player and closes the player dialog, leaving no half-open
        // player behind.
        assertNull(storage.mediaPlayer);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void rename(InternalStorage storage, String from, String to) throws InterruptedException {
        select(storage, from);
        storage.binding.clRename.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.ti_new_name)).getEditText().setText(to);
        dialog.findViewById(R.id.btn_rename_rename_dialogue).performClick();
    }

    @Test
    public void renameWithNameExistsDialogAndDatabasePathFollows() throws Exception {
        write("Docs/README", "r");
        InternalStorage storage = open("Docs/", "Sub", "a.txt", "b.txt", "README");
        select(storage, "a.txt");
        // Favouriting creates a database row for a.txt, so the rename can show that the row's path
        // moves to c.txt.
        storage.binding.clFavorite.performClick();
        rename(storage, "a.txt", "c");
        // The typed "c" keeps the original extension and becomes c.txt.
        assertTrue(new File(root, "Docs/c.txt").exists());
        assertFalse(new File(root, "Docs/a.txt").exists());
        assertEquals("File Renamed", ShadowToast.getTextOfLatestToast());
        assertNotNull(storage.getDatabase().getFile(new File(root, "Docs/c.txt").getPath()));
        waitUntil(() -> names(storage).contains("c.txt"));

        rename(storage, "b.txt", "c");
        Dialog exists = ShadowDialog.getLatestDialog();
        assertTrue(text(exists, R.id.message_renamefile).contains("c.txt"));
        // A rename clash adds "(1)" before the extension, giving c(1).txt, unlike the paste clash
        // that adds " 1".
        exists.findViewById(R.id.btn_rename_renamefile).performClick();
        assertTrue(new File(root, "Docs/c(1).txt").exists());
        assertFalse(new File(root, "Docs/b.txt").exists());

        // Without an extension no dot is added.
        waitUntil(() -> names(storage).contains("c(1).txt"));
        rename(storage, "README", "NOTES");
        assertTrue(new File(root, "Docs/NOTES").exists());
    }

    /** A folder name clash gets one suffix; the scanner's answer from its own thread still toasts and reloads. */
    @Test
    public void folderRenameClashAddsOneSuffixAndTheScanAnswerOffTheMainThreadReloads() throws Exception {
        write("Docs/New/x.txt", "x");
        write("Docs/New(1)/x.txt", "x");
        InternalStorage storage = open("Docs/", "New", "New(1)", "Sub", "a.txt", "b.txt");
        InstantScan.hold = true;
        // Both New and New(1) exist, so renaming Sub to New must skip straight to New(2) and never
        // stack suffixes.
        rename(storage, "Sub", "New");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rename_renamefile).performClick();
        assertTrue(new File(root, "Docs/New(2)").isDirectory());
        assertFalse(new File(root, "Docs/Sub").exists());

        InstantScan.hold = false;
        ShadowToast.reset();
        Throwable[] failure = new Throwable[1];
        // The held scan answers run on a separate thread to show that the activity moves its toast
        // and reload onto the main thread. An exception there would not fail the test by itself,
        // so it is stored in failure and checked after join.
        Thread scanner = new Thread(() -> {
            try {
                for (Runnable answer : InstantScan.held) answer.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        scanner.start();
        scanner.join();
        assertNull(failure[0]);
        // Idling runs whatever the answer posted to the main thread, which is where the toast is
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("File Renamed", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> names(storage).contains("New(2)"));
    }

    @Test
    public void detailsOfOneFolderAndOfASelection() throws Exception {
        InternalStorage storage = open("Docs/", "Sub", "a.txt", "b.txt");
        select(storage, "Sub");
        storage.binding.clDetail.performClick();
        Dialog one = ShadowDialog.getLatestDialog();
        assertEquals("Sub", text(one, R.id.tv_name_detail));
        assertEquals(new File(root, "Docs/Sub").getPath(), text(one, R.id.tv_path_value_detail));
        // Counting runs in the background. Its 3 files are one.txt, the hidden .nomedia and
        // Deep/two.txt, and their sizes 1 + 0 + 2 give the 3 bytes checked next.
        waitUntil(() -> text(one, R.id.tv_contains_value_detail).equals("2 Folders, 3 files "));
        assertEquals(Formatter.formatFileSize(storage, 3), text(one, R.id.tv_size_value_detail));
        one.findViewById(R.id.file_detail_ok).performClick();
        assertFalse(one.isShowing());

        select(storage, "a.txt", "b.txt");
        storage.binding.clMore.performClick();
        // The details item comes from a freshly inflated more_menu and is passed straight to
        // MoreMenuItemListener, so no popup needs to be found on screen.
        PopupMenu menu = new PopupMenu(storage, storage.binding.clMore);
        menu.inflate(R.menu.more_menu);
        new MoreMenuItemListener(storage).onMenuItemClick(menu.getMenu().findItem(R.id.more_details));
        Dialog many = ShadowDialog.getLatestDialog();
        assertEquals("2 Items", text(many, R.id.tv_name_detail_multiple));
        waitUntil(() -> text(many, R.id.tv_contains_value_multiple).equals("0 Folders, 2 files "));
        // For two files the size is 4 + 10 = 14 bytes, and the count sees no folders.
        assertEquals(Formatter.formatFileSize(storage, 14), text(many, R.id.tv_size_value_detail_multiple));
    }

    @Test
    public void createFolderFromToolbarMenu() throws Exception {
        InternalStorage storage = open("Target/");
        storage.binding.toolbarInternal.getMenu().performIdentifierAction(R.id.new_folder, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_folder_name)).setText("Music");
        // Creation finishes asynchronously, so the test waits for the toast before checking the
        // folder.
        dialog.findViewById(R.id.btn_create_folder).performClick();
        waitUntil(() -> "Folder Created".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(root, "Target/Music").isDirectory());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void favouriteTheSelectedFile() throws Exception {
        InternalStorage storage = open("Docs/", "Sub", "a.txt", "b.txt");
        select(storage, "b.txt");
        storage.binding.clFavorite.performClick();
        assertEquals("Added to Favorites!", ShadowToast.getTextOfLatestToast());
        assertTrue(storage.getDatabase().getFile(new File(root, "Docs/b.txt").getPath()).isFavorite);
        storage.binding.clFavorite.performClick();
        assertEquals("Removed from Favorites!", ShadowToast.getTextOfLatestToast());
        // Removing a favourite here deletes the database row, so getFile returns null rather than
        // a row with isFavorite false.
        assertNull(storage.getDatabase().getFile(new File(root, "Docs/b.txt").getPath()));
    }

    @Test
    public void moveSelectionToRecycleBinThenTheBinPaths() throws Exception {
        InternalStorage storage = open("Docs/", "Sub", "a.txt", "b.txt");
        select(storage, "Sub", "a.txt");
        storage.binding.toolbarSelected.getMenu().performIdentifierAction(R.id.delete, 0);
        // Selecting the bin shows a progress dialog that closes on its own when the move ends.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_recyclebin).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitUntil(() -> !progress.isShowing());
        assertEquals("2 Items Deleted", ShadowToast.getTextOfLatestToast());
        // A folder goes to the .RecycleBin folder at the storage root under its own name.
        assertTrue(new File(root, ".RecycleBin/Sub/Deep/two.txt").exists());
        // A file instead goes under the app's external RecycleBin folder at its full original
        // path.
        File binned = new File(context.getExternalFilesDir("RecycleBin"), new File(root, "Docs").getPath() + "/a.txt");
        assertTrue(binned.exists());
        waitUntil(() -> names(storage).equals(List.of("b.txt")));
        assertEquals(View.GONE, storage.binding.bottomNavigation.getVisibility());
        RecycleBinActivity bin = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The bin screen lists both binned items, the folder and the file.
        assertEquals(2, bin.getAdapter().getItemCount());
    }

    @Test
    public void deletePermanentlyTwiceThenMoveToRecycleBinTwice() throws Exception {
        write("Docs/c.txt", "c");
        write("Docs/d.txt", "d");
        InternalStorage storage = open("Docs/", "Sub", "a.txt", "b.txt", "c.txt", "d.txt");
        String[][] uses = {{"Sub", "a.txt"}, {"b.txt"}, {"c.txt"}, {"d.txt"}};
        // The toast wording differs by path and count; the first two passes delete permanently,
        // and the last two go to the bin.
        String[] toasts = {"2 items Deleted!", "1 item Deleted!", "1 Item Deleted", "1 Item Deleted"};
        // left mirrors the listing as each pass removes its names, so every wait checks the exact
        // remaining order.
        List<String> left = new ArrayList<>(names(storage));
        for (int i = 0; i < 4; i++) {
            select(storage, uses[i]);
            storage.binding.toolbarSelected.getMenu().performIdentifierAction(R.id.delete, 0);
            ShadowDialog.getLatestDialog().findViewById(i < 2 ? R.id.btn_delete_permanently : R.id.btn_recyclebin).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            waitUntil(() -> !progress.isShowing());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            for (String name : uses[i]) assertFalse(name, new File(root, "Docs/" + name).exists());
            left.removeAll(List.of(uses[i]));
            waitUntil(() -> names(storage).equals(left));
        }
        // After all four passes Docs is empty on disk, so the permanent deletion also removed
        // Sub's nested files.
        assertEquals(0, new File(root, "Docs").list().length);
    }

    @Test
    public void opensFilesByType() throws Exception {
        write("Media/cat.jpg", "j");
        write("Media/book.pdf", "p");
        write("Media/song.mp3", "m");
        write("Media/note.txt", "t");
        InternalStorage storage = open("Media/", "book.pdf", "cat.jpg", "note.txt", "song.mp3");
        row(storage, "cat.jpg").cardView.performClick();
        Intent viewer = shadowOf(storage).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        // Images open in ImageViewActivity with from set to "internal", which tells the viewer to
        // read InternalStorage.selectedFiles.
        assertEquals("internal", viewer.getStringExtra("from"));

        row(storage, "book.pdf").cardView.performClick();
        Intent pdf = shadowOf(storage).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());

        row(storage, "note.txt").cardView.performClick();
        Intent other = shadowOf(storage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        // Files of other types are offered to other apps with ACTION_VIEW and a content Uri, not a
        // file Uri.
        assertEquals("content", other.getData().getScheme());

        File song = new File(root, "Media/song.mp3");
        // A duration of 125000 ms, which is 125 s or 2 min 5 s, is shown as "2:05".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(song)), new ShadowMediaPlayer.MediaInfo(125000, 0));
        row(storage, "song.mp3").cardView.performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        assertEquals("2:05", text(player, R.id.playerDuration));
        assertTrue(((BaseClass) storage).mediaPlayer.isPlaying());
        player.findViewById(R.id.ivPauseAudio).performClick();
        assertFalse(storage.mediaPlayer.isPlaying());
        player.findViewById(R.id.ivPlayAudio).performClick();
        assertTrue(storage.mediaPlayer.isPlaying());
        player.findViewById(R.id.ivCrossAudio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the player dialog releases the player and clears the field.
        assertNull(storage.mediaPlayer);
    }

    @Test
    public void changeInChildFolderRefreshesParentOnReturn() throws Exception {
        InternalStorage parent = open("Docs/", "Sub", "a.txt", "b.txt");
        row(parent, "Sub").cardView.performClick();
        Intent childIntent = shadowOf(parent).getNextStartedActivity();
        InternalStorage child = Robolectric.buildActivity(InternalStorage.class, childIntent).setup().get();
        // The child lists Deep and one.txt; .nomedia is hidden.
        waitUntil(() -> names(child).size() == 2);
        write("Docs/Sub/new.txt", "n");
        write("Docs/c.txt", "c");
        // The child watches its folder and sets a result with folderUpdated on a change, without
        // being finished.
        waitUntil(() -> shadowOf(child).getResultIntent() != null);
        Intent result = shadowOf(child).getResultIntent();
        assertTrue(result.getBooleanExtra("folderUpdated", false));
        // Delivering that result makes the parent reload, and the reload picks up c.txt, which was
        // written straight into Docs.
        shadowOf(parent).receiveResult(childIntent, Activity.RESULT_OK, result);
        waitUntil(() -> names(parent).contains("c.txt"));
    }

    @Test
    public void clashNamesKeepTheExtensionAndAddNoDot() throws Exception {
        InternalStorage storage = open("Docs/", "Sub", "a.txt", "b.txt");
        // A clash gets " 1" before the extension, a folder gets " 1" at the end, and a free name
        // is returned unchanged.
        assertEquals("a 1.txt", storage.getUniqueFile(new File(root, "Docs/a.txt").getPath()).getName());
        assertEquals("Sub 1", storage.getUniqueFile(new File(root, "Docs/Sub").getPath()).getName());
        assertEquals("new.txt", storage.getUniqueFile(new File(root, "Docs/new.txt").getPath()).getName());
    }

    @Test
    public void closedFolderStopsWatchingIt() throws Exception {
        Intent intent = new Intent(context, InternalStorage.class).putExtra("type", "internal").putExtra("path", "Docs/");
        org.robolectric.android.controller.ActivityController<InternalStorage> controller =
                Robolectric.buildActivity(InternalStorage.class, intent).setup();
        InternalStorage storage = controller.get();
        waitUntil(() -> names(storage).size() == 3);
        controller.pause().stop().destroy();
        write("Docs/late.txt", "l");
        // A real one-second sleep gives any folder watcher time to react; none does, so the closed
        // screen set no result.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(storage).getResultIntent());
    }

    @Test
    public void folderNamedLikeOneInTheBinIsBinnedUnderANewName() throws Exception {
        write("Other/Sub/three.txt", "3");
        String[][] runs = {{"Docs/", "Sub", "a.txt", "b.txt"}, {"Other/", "Sub"}};
        for (String[] run : runs) {
            // Sub is binned from Docs first and then from Other, so the second folder meets a name
            // already taken in the bin.
            InternalStorage storage = open(run[0], java.util.Arrays.copyOfRange(run, 1, run.length));
            select(storage, "Sub");
            storage.binding.toolbarSelected.getMenu().performIdentifierAction(R.id.delete, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_recyclebin).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            waitUntil(() -> !progress.isShowing());
            assertEquals("1 Item Deleted", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(root, run[0] + "Sub").exists());
        }
        assertTrue(new File(root, ".RecycleBin/Sub/Deep/two.txt").exists());
        // The second Sub is binned as "Sub 1".
        assertTrue(new File(root, ".RecycleBin/Sub 1/three.txt").exists());
        InternalStorage any = open("Target/");
        // The database maps the bin name "Sub 1" back to its original path Other/Sub; Target is
        // opened only to reach the database.
        assertEquals(new File(root, "Other/Sub").getPath(), any.getDatabase().dao.findRecycleBinDir("Sub 1").path);
    }
}
