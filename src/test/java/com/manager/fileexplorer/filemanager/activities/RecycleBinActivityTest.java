/*
 * Tests the recycle bin from start to finish. Each test builds a new storage root holding a folder
 * with cat.jpg in it and a notes.txt file. moveToBin sends items to the bin through
 * InternalStorage's long-press, Delete and bin dialog. RecycleBinActivity then lists, restores or
 * permanently deletes them one at a time or as a selection, and the tests also cancel a progress
 * run. The work runs in the background, so waitUntil alternates real sleeps with advancing the
 * paused main looper until a condition holds. A binned item ends up either under root/.RecycleBin
 * or under the app's RecycleBin folder at its full original path, and assertListMatchesDisk
 * accepts either place.
 */
package com.manager.fileexplorer.filemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.adapters.FilesAdapter;
import com.manager.fileexplorer.filemanager.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.io.FilesKt;
import model.FileItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Recycle bin: a folder and a file are moved to the bin through the folder browser's own
 * move-to-bin flow, then listed, restored or deleted from RecycleBinActivity. The media scanner and
 * MediaStore stand-ins are the folder browser test's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InternalStorageTest.InstantScan.class)
public class RecycleBinActivityTest {
    /**
     * This is the application context, used for getExternalFilesDir and for the intents that start
     * each screen.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Set fresh in makeStorage; restoresWhateverTheLengthOfTheBinPath swaps it for a nested folder
     * and then puts it back.
     */
    private File root;
    // Folder records stay in the app database from test to test, so each test bins its own name.
    private final String photos = "Photos" + System.nanoTime() % 100_000;

    @Before
    public void makeStorage() throws Exception {
        // Robolectric's app folder is "<root>/Android/data/<app id>/RecycleBin", so a 25-character
        // root gives it the 86 characters of "/storage/emulated/0/Android/data/<app id>/files/RecycleBin"
        // on a device; restoresWhateverTheLengthOfTheBinPath uses another length.
        root = new File(String.format("/tmp/binroot%013d", System.nanoTime() % 10_000_000_000_000L));
        // mkdirs returns false for a folder that already exists, so a leftover folder fails setup
        // instead of being reused.
        assertTrue(root.mkdirs());
        // Both the storage directory and the public directory point at root, so the browser and
        // the bin resolve their paths under it.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        // This guards the 86-character assumption, so a change in the folder layout fails here and
        // not later in a restore test.
        assertEquals(86, context.getExternalFilesDir("RecycleBin").getPath().length());
        assertTrue(new File(root, photos).mkdir());
        Files.write(new File(root, photos + "/cat.jpg").toPath(), new byte[] {1, 2, 3});
        Files.write(new File(root, "notes.txt").toPath(), "notes".getBytes());
        // Registers InternalStorageTest's provider under the "media" authority, which both the
        // browser and the bin use.
        Robolectric.setupContentProvider(InternalStorageTest.FakeMediaStore.class, "media");
    }

    @After
    public void removeStorage() {
        // This removes the whole tree, including .RecycleBin and the app's RecycleBin folder,
        // which also sits under root, so no bin content carries into the next test.
        FilesKt.deleteRecursively(root);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, each sleeping 10 ms for background threads and then advancing the main
        // looper by 50 ms so that posted and delayed callbacks run; this gives about 3 s of real
        // time before failing.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked once more after the loop, so a condition met in the last round
        // still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static List<String> names(FilesAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (FileItem item : adapter.files) {
            names.add(item.name);
        }
        return names;
    }

    private static View card(RecyclerView list, FilesAdapter adapter, String name) throws InterruptedException {
        // The name must already be in the adapter's files, because the position comes from that
        // list.
        int position = names(adapter).indexOf(name);
        // The row may not be laid out yet, so this waits until a holder exists at that position.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((FilesAdapter.FileViewHolder) list.findViewHolderForAdapterPosition(position)).cardView;
    }

    /** Long-press the item in the folder browser, Delete, "move to recycle bin". */
    private void moveToBin(String name) throws InterruptedException {
        // The "internal" type opens the browser at the storage root, where the test's items are.
        Intent intent = new Intent(context, InternalStorage.class).putExtra("type", "internal");
        InternalStorage storage = Robolectric.buildActivity(InternalStorage.class, intent).setup().get();
        // The listing loads in the background, so this waits until the item appears before using
        // it.
        waitUntil(() -> names(storage.getAdapter()).contains(name));
        // The long-press selects the item and shows toolbarSelected, whose Delete item opens the
        // dialog with the bin choice.
        card(storage.binding.recyclerviewInternalStorage, storage.getAdapter(), name).performLongClick();
        storage.binding.toolbarSelected.getMenu().performIdentifierAction(R.id.delete, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_recyclebin).performClick();
        // The dialog that appears after the choice is the progress dialog, and its closing marks
        // the move as finished.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        // The item must be gone from its original place.
        assertFalse(new File(root, name).exists());
    }

    private RecycleBinActivity openBin() throws InterruptedException {
        RecycleBinActivity bin = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        // Idling runs the first list load posted to the main thread, so the adapter is filled when
        // the bin is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return bin;
    }

    /** The listed names equal what is in the bin folders on disk. */
    private void assertListMatchesDisk(RecycleBinActivity bin) {
        List<String> onDisk = new ArrayList<>();
        // Only these two names are checked; each counts as binned if it is under root/.RecycleBin
        // or under the app folder with root's full path appended.
        for (String name : new String[] {photos, "notes.txt"}) {
            if (new File(root, ".RecycleBin/" + name).exists()
                    || new File(context.getExternalFilesDir("RecycleBin"), root + "/" + name).exists()) {
                onDisk.add(name);
            }
        }
        List<String> listed = names(bin.getAdapter());
        // Sorting in natural order puts the folder first, because uppercase 'P' (80) comes before
        // 'n' (110), which is the order onDisk was built in.
        listed.sort(null);
        assertEquals(onDisk, listed);
    }

    @Test
    public void listsWhatTheFolderBrowserMovedToTheBin() throws Exception {
        moveToBin(photos);
        moveToBin("notes.txt");
        // The folder is moved whole, with its file inside, to root/.RecycleBin; later checks look
        // for notes.txt under the app's RecycleBin folder instead.
        assertTrue(new File(root, ".RecycleBin/" + photos + "/cat.jpg").exists());
        RecycleBinActivity bin = openBin();
        assertEquals(2, bin.getAdapter().getItemCount());
        assertListMatchesDisk(bin);
    }

    @Test
    public void tapRestoresOrDeletesOneItem() throws Exception {
        moveToBin(photos);
        moveToBin("notes.txt");
        RecycleBinActivity bin = openBin();

        card(bin.binding.recyclerview, bin.getAdapter(), "notes.txt").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_restore_dialog).performClick();
        // Restore finishes in the background, so this waits for both the file back at root and its
        // row gone from the list.
        waitUntil(() -> new File(root, "notes.txt").exists() && !names(bin.getAdapter()).contains("notes.txt"));
        assertEquals("notes", new String(Files.readAllBytes(new File(root, "notes.txt").toPath())));

        card(bin.binding.recyclerview, bin.getAdapter(), photos).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_permanently_dialog).performClick();
        // These checks run right after the click with no waiting, so deleting a single item
        // permanently must be done by the time the click returns.
        assertFalse(new File(root, ".RecycleBin/" + photos).exists());
        assertFalse(new File(root, photos).exists());
        // The folder's record in the app database must be removed as well, which is why each test
        // bins a folder with its own name.
        assertNull(bin.getDatabase().dao.findRecycleBinDir(photos));
        assertEquals(0, bin.getAdapter().getItemCount());
    }

    /** Restore puts a file back at its original path when the bin path is not 86 characters long. */
    @Test
    public void restoresWhateverTheLengthOfTheBinPath() throws Exception {
        File parent = root;
        // Nesting root in "user10" makes the bin path 7 characters longer, 93 instead of 86; the
        // photos folder stays in the parent and is not used.
        root = new File(parent, "user10");
        assertTrue(root.mkdir());
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        Files.write(new File(root, "notes.txt").toPath(), "notes".getBytes());
        moveToBin("notes.txt");
        RecycleBinActivity bin = openBin();
        card(bin.binding.recyclerview, bin.getAdapter(), "notes.txt").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_restore_dialog).performClick();
        waitUntil(() -> !names(bin.getAdapter()).contains("notes.txt"));
        assertEquals("notes", new String(Files.readAllBytes(new File(root, "notes.txt").toPath())));
        // Root is set back so removeStorage deletes the whole outer folder.
        root = parent;
    }

    @Test
    public void selectAllThenRestoreWithProgressAndCancel() throws Exception {
        moveToBin(photos);
        moveToBin("notes.txt");
        RecycleBinActivity bin = openBin();
        card(bin.binding.recyclerview, bin.getAdapter(), photos).performLongClick();
        bin.binding.toolbarSelected.getMenu().performIdentifierAction(R.id.appbar_selectall, 0);
        // The label shows selected over total: the long-press selected one item and select-all
        // brought it to both.
        assertEquals("2 / 2", bin.binding.itemsSelected.getText().toString());

        bin.binding.restoreButton.performClick();
        // The progress dialog is showing right away, while the restore is still running in the
        // background.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The files come back first; only after that does the dialog close and the list become
        // empty.
        waitUntil(() -> new File(root, "notes.txt").exists() && new File(root, photos + "/cat.jpg").exists());
        waitUntil(() -> !progress.isShowing() && bin.getAdapter().getItemCount() == 0);

        // Cancel: the run stops, the dialog closes and the list shows what is still in the bin.
        moveToBin(photos);
        moveToBin("notes.txt");
        bin.refreshList();
        card(bin.binding.recyclerview, bin.getAdapter(), photos).performLongClick();
        bin.binding.toolbarSelected.getMenu().performIdentifierAction(R.id.appbar_selectall, 0);
        bin.binding.restoreButton.performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // Cancel is pressed right after the run starts, so the number of items already restored is
        // not fixed; the list is compared with the disk instead of an expected count.
        second.findViewById(R.id.btnCancelProgressDialogue).performClick();
        waitUntil(() -> !second.isShowing());
        assertEquals("Cancelled!", ShadowToast.getTextOfLatestToast());
        assertListMatchesDisk(bin);
    }

    @Test
    public void deleteSelectionPermanentlyWithProgressAndCancel() throws Exception {
        moveToBin(photos);
        moveToBin("notes.txt");
        RecycleBinActivity bin = openBin();
        card(bin.binding.recyclerview, bin.getAdapter(), "notes.txt").performLongClick();
        bin.binding.toolbarSelected.getMenu().performIdentifierAction(R.id.appbar_selectall, 0);
        bin.binding.deleteButton.performClick();
        // Delete opens a confirmation dialog, and its permanent-delete button is what starts the
        // run.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_permanently_recyclebin).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitUntil(() -> !progress.isShowing());
        assertEquals("2 Items Deleted Permanently", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, ".RecycleBin/" + photos).exists());
        assertFalse(new File(context.getExternalFilesDir("RecycleBin"), root + "/notes.txt").exists());
        assertEquals(0, bin.getAdapter().getItemCount());

        // Cancel.
        Files.write(new File(root, "notes.txt").toPath(), "notes".getBytes());
        moveToBin("notes.txt");
        bin.refreshList();
        card(bin.binding.recyclerview, bin.getAdapter(), "notes.txt").performLongClick();
        bin.binding.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_permanently_recyclebin).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.btnCancelProgressDialogue).performClick();
        waitUntil(() -> !second.isShowing());
        assertEquals("Cancelled!", ShadowToast.getTextOfLatestToast());
        assertListMatchesDisk(bin);
    }

    @Test
    public void backLeavesSelectionFirstThenTheScreen() throws Exception {
        moveToBin("notes.txt");
        RecycleBinActivity bin = openBin();
        card(bin.binding.recyclerview, bin.getAdapter(), "notes.txt").performLongClick();
        assertEquals(View.VISIBLE, bin.binding.toolbarSelected.getVisibility());
        // The first Back only leaves selection mode, hiding the selection toolbar, and keeps the
        // screen open.
        bin.onBackPressed();
        assertEquals(View.GONE, bin.binding.toolbarSelected.getVisibility());
        assertFalse(bin.isFinishing());

        // Deselecting the last item also leaves selection, so one Back closes the screen.
        card(bin.binding.recyclerview, bin.getAdapter(), "notes.txt").performLongClick();
        // Tapping the only selected item deselects it, which ends selection mode on its own.
        card(bin.binding.recyclerview, bin.getAdapter(), "notes.txt").performClick();
        bin.onBackPressed();
        assertTrue(bin.isFinishing());
    }
}
