/*
 * Drives ImageViewActivity against tiny PNGs written into the DCIM folder of the emulated external
 * storage, with native graphics so real bitmaps can be encoded. Each test passes the file list
 * through static fields (InternalStorage.selectedFiles and, per source, the Categories,
 * FavoritesFragment and RecentFilesFragment lists) together with the extras "from",
 * "currentPosition" and "fileItem", builds the activity, and then idles the main looper. Idling
 * lets posted pager and database work settle before the test checks the toolbar title, the bottom
 * bars, database rows and files on disk. setUp must run first because it clears static state that
 * would otherwise carry over from an earlier test.
 */
package com.manager.fileexplorer.filemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.database.AppDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import fragments.FavoritesFragment;
import fragments.RecentFilesFragment;
import model.FileItem;
import storage.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The image/video pager opened on a list of small PNGs the test writes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewActivityTest {
    /**
     * The DCIM folder under the external storage root; every helper writes its PNGs here, so each
     * file's path is its name under this folder.
     */
    private File dir;

    /**
     * Nulling AppDatabase.INSTANCE drops the database singleton from any earlier test; the
     * recycle-bin test asserts that no row exists, which depends on starting with no rows.
     */
    @Before
    public void setUp() {
        // FileProvider keeps its roots in a static cache; each test has new storage folders.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        AppDatabase.INSTANCE = null;
        dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // The mkdirs result is ignored, so the call also works when the folder already exists.
        dir.mkdirs();
    }

    /**
     * Encodes an 8x8 ARGB bitmap as PNG, which needs the NATIVE graphics mode declared on the
     * class. It returns the FileItem that FileUtils builds from the path, so item paths match what
     * the activity stores in the database. Calling it again with the same name overwrites the
     * file.
     */
    private FileItem png(String name) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return FileUtils.toFileItem(file.getPath());
    }

    /**
     * Copies the items into a mutable ArrayList, because the deletion tests shrink the viewer's
     * list and expect activity.files to drop from 2 to 1.
     */
    private ArrayList<FileItem> list(FileItem... items) {
        ArrayList<FileItem> list = new ArrayList<>();
        for (FileItem item : items) list.add(item);
        return list;
    }

    /** Starts the viewer as InternalStorage does: the list in InternalStorage.selectedFiles. */
    private ImageViewActivity open(String from, int position, ArrayList<FileItem> files) {
        InternalStorage.selectedFiles = files;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImageViewActivity.class)
                .putExtra("currentPosition", position).putExtra("from", from);
        // setup() takes the activity through create, start and resume; the idle afterwards runs
        // the posted work that binds the first page and sets the title.
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView, its first child.
     * findViewHolderForAdapterPosition returns null for a page that is not bound, so this helper
     * only works for a page that has already been laid out.
     */
    private View page(ImageViewActivity activity, int position, int id) {
        RecyclerView pages = (RecyclerView) activity.binding.viewpager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void opensEverySourceListAtTheChosenItemAndFollowsSwipes() throws IOException {
        // Each source makes the activity read a different static list, so all of them are pointed
        // at the same two-item list below.
        String[] sources = {"internal", "categories", "favorite", "recent", "search"};
        for (String from : sources) {
            // The database is reset on every pass, and png rewrites a.png and b.png, so the recent
            // flags checked below come only from this pass.
            AppDatabase.INSTANCE = null;
            FileItem a = png("a.png");
            FileItem b = png("b.png");
            ArrayList<FileItem> files = list(a, b);
            Categories.photoVideoList = files;
            FavoritesFragment.imageVideoList = files;
            RecentFilesFragment.photoVideoList = files;
            InternalStorage.selectedFiles = files;
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImageViewActivity.class)
                    .putExtra("currentPosition", from.equals("search") ? 0 : 1).putExtra("from", from)
                    .putExtra("fileItem", b);
            ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(from, "b.png", activity.binding.toolbarImageView.getTitle().toString());
            // Opening a file marks its database row as recent, and that row exists only because
            // the viewer shows the file.
            assertTrue(from, activity.getDatabase().getFile(b.path).isRecent);
            if (!from.equals("search")) {
                // The page-change callback runs on the idle that follows; it retitles the toolbar
                // to a.png and marks a as recent too.
                activity.binding.viewpager.setCurrentItem(0);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(from, "a.png", activity.binding.toolbarImageView.getTitle().toString());
                assertTrue(from, activity.getDatabase().getFile(a.path).isRecent);
            }
        }
    }

    @Test
    public void sharesTheShownFileThroughTheFileProvider() throws IOException {
        ImageViewActivity activity = open("internal", 1, list(png("a.png"), png("b.png")));
        activity.binding.clShareImageview.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT. Its EXTRA_STREAM is a content
        // Uri from the app's provider authority whose path ends in b.png, the file at position 1.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.manager.fileexplorer.filemanager.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/b.png"));
    }

    @Test
    public void setAsSaysComingSoon() throws IOException {
        ImageViewActivity activity = open("internal", 0, list(png("a.png")));
        activity.binding.clSetasImageview.performClick();
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteTogglesAndIsSaved() throws IOException {
        FileItem a = png("a.png");
        ImageViewActivity activity = open("internal", 0, list(a));
        activity.binding.clFavorite.performClick();
        // The row survives the second click with isFavorite false, so the getFile call on the next
        // check never returns null here.
        assertTrue(activity.getDatabase().getFile(a.path).isFavorite);
        activity.binding.clFavorite.performClick();
        assertFalse(activity.getDatabase().getFile(a.path).isFavorite);
    }

    @Test
    public void infoShowsTheDetailsDialog() throws IOException {
        ImageViewActivity activity = open("internal", 0, list(png("a.png")));
        activity.binding.clInfo.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("a.png", ((TextView) dialog.findViewById(R.id.tv_name_detail)).getText().toString());
    }

    @Test
    public void deleteMovesToTheBinOrDeletesAndClosesWhenEmpty() throws IOException {
        FileItem a = png("a.png");
        FileItem b = png("b.png");
        // The path is saved before deleting because position 0, a.png, is the file the first
        // delete removes.
        String shown = a.path;
        ImageViewActivity activity = open("internal", 0, list(a, b));

        activity.binding.clDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_recyclebin).performClick();
        // The bin keeps the file's whole absolute path beneath the RecycleBin folder of the app's
        // external files dir, for example RecycleBin/<storage path>/DCIM/a.png.
        assertTrue(new File(activity.getExternalFilesDir("RecycleBin"), shown).exists());
        assertFalse(new File(shown).exists());
        assertEquals(1, activity.files.size());
        assertFalse(activity.isFinishing());

        activity.binding.clDelete.performClick();
        // Deleting the last remaining item permanently leaves the list empty, and the viewer then
        // finishes itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_permanently).performClick();
        assertFalse(new File(b.path).exists());
        assertTrue(activity.isFinishing());
    }

    /** After a delete the title follows the page now shown; deleting the last page finishes cleanly. */
    @Test
    public void deleteShowsTheNextTitleAndTheLastDeleteFinishesWithoutACrash() throws IOException {
        ImageViewActivity activity = open("internal", 0, list(png("a.png"), png("b.png")));
        activity.binding.clDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_recyclebin).performClick();
        // Idling lets the pager rebind after the removal, so the title follows the page that moved
        // into position 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b.png", activity.binding.toolbarImageView.getTitle().toString());

        activity.binding.clDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_permanently).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Opened from the recycle bin, the viewer shows the handed item and records nothing as recent. */
    @Test
    public void opensTheItemHandedFromTheRecycleBin() throws IOException {
        FileItem a = png("a.png");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImageViewActivity.class)
                .putExtra("from", "recycleBin").putExtra("fileItem", a);
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a.png", activity.binding.toolbarImageView.getTitle().toString());
        assertNull(activity.getDatabase().getFile(a.path));
    }

    @Test
    public void tapTogglesFullScreenOnImageAndVideoPages() throws IOException {
        // The empty .mp4 file gives the pager a second page of the video kind; its contents are
        // never decoded by the assertions.
        File video = new File(dir, "clip.mp4");
        new FileOutputStream(video).close();
        ImageViewActivity activity = open("internal", 0, list(png("a.png"), FileUtils.toFileItem(video.getPath())));

        // A click on the image page toggles full screen, and the second click brings both bars
        // back.
        page(activity, 0, R.id.photoView).performClick();
        assertEquals(View.GONE, activity.binding.toolbarImageView.getVisibility());
        assertEquals(View.GONE, activity.binding.bottomNavigationImageview.getVisibility());
        page(activity, 0, R.id.photoView).performClick();
        assertEquals(View.VISIBLE, activity.binding.toolbarImageView.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.bottomNavigationImageview.getVisibility());

        // Jumping without smooth scrolling to the video page swaps the image bottom bar for the
        // video one.
        activity.binding.viewpager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.binding.bottomNavigationVideo.getVisibility());
        assertEquals(View.GONE, activity.binding.bottomNavigationImageview.getVisibility());
        // The video page also carries a photoView. It is tapped with a raw DOWN and UP pair 10 ms
        // apart at (5,5) rather than performClick, and one second of looper time lets any delayed
        // tap handling run before the bars are checked.
        View photoView = page(activity, 1, R.id.photoView);
        long now = SystemClock.uptimeMillis();
        photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        photoView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.binding.toolbarImageView.getVisibility());
        assertEquals(View.GONE, activity.binding.bottomNavigationVideo.getVisibility());
    }
}
