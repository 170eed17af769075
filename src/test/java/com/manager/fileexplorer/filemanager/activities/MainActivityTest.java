/*
 * Robolectric tests drive MainActivity through its storage card, drawer, search view, copy bar,
 * home cards, recent and favourites tabs and back-press exit sheet, mostly by checking the intent
 * each click starts. setUp clears static state before every test so one test's database, copy
 * selection or FileProvider roots never leak into the next. file() puts real empty files under
 * external storage and records them through FileViewModel, which is where the tabs read their rows
 * from. start() builds the activity and drains the main looper; tab() then switches pages and
 * polls until the list holds the expected count, because those lists fill asynchronously.
 */
package com.manager.fileexplorer.filemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.FilesAdapter;
import app.database.FileViewModel;
import app.state.SelectionState;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.database.AppDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import model.FileItem;
import storage.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main screen (storage card, drawer, search, copy bar, exit sheet) and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric's external storage directory; every seeded file lives under it, so paths built
     * from it match the paths stored in the database.
     */
    private File root;
    /**
     * Used both to seed rows before the activity starts and to read back what the screens changed.
     */
    private FileViewModel db;

    @Before
    public void setUp() {
        // Clears the static database instance so nothing from an earlier test's database is
        // reused.
        AppDatabase.INSTANCE = null;
        // Copy state is static and the copy-bar test sets it, so it must be reset or later tests
        // would start with the bar showing.
        SelectionState.isCopying = false;
        SelectionState.selectedFiles.clear();
        root = Environment.getExternalStorageDirectory();
        // FileProvider keeps its roots per authority in a static map: drop those of an earlier test.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Created after the database reset so it works against the fresh instance.
        db = new FileViewModel(ApplicationProvider.getApplicationContext());
    }

    private MainActivity start() {
        // setup() runs create, start and resume; the idle afterwards runs anything those steps
        // posted, so views show their first load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Intent next(MainActivity main) {
        // Takes the intent off the shadow's queue, so each call sees only what the latest click
        // started; it returns null when nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Passing null as type asserts the "type" extra is absent, since getStringExtra returns null
     * for a missing key.
     */
    private static void assertOpens(Intent intent, Class<?> screen, String type) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds: the real sleep lets other threads finish,
        // and idleFor then runs the callbacks they posted to the paused main looper.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more after the loop so that a timeout fails the test instead of passing
        // silently.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Creates parent folders and an empty file, builds the item from the real path, sets both
     * flags with the current time as their dates and stores it; the returned item gives callers
     * its path.
     */
    private FileItem file(String path, boolean recent, boolean favorite) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        FileItem item = FileUtils.toFileItem(file.getPath());
        item.isRecent = recent;
        item.recentDate = System.currentTimeMillis();
        item.isFavorite = favorite;
        item.favoriteDate = System.currentTimeMillis();
        db.insert(item);
        return item;
    }

    /** Shows tab `page` and returns its list once it holds `rows` rows. */
    private RecyclerView tab(MainActivity main, int page, int list, int rows) throws InterruptedException {
        ((ViewPager2) main.findViewById(R.id.viewpager2)).setCurrentItem(page, false);
        // Runs the page change and the fragment creation it posts before the fragment is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on ViewPager2 tagging each page fragment as "f" plus its item id, which equals
        // the page index when the adapter keeps default ids.
        RecyclerView view = main.getSupportFragmentManager().findFragmentByTag("f" + page).requireView().findViewById(list);
        waitFor(() -> view.getAdapter().getItemCount() == rows);
        // Lays the list out at 720 by 1200 so it binds view holders; without this, row() finds no
        // holder and fails with a NullPointerException.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1200);
        return view;
    }

    /** Runs the drawer's slide: DrawerLayout moves its drawer from computeScroll, i.e. while drawing. */
    private static void settle(MainActivity main) {
        // The drawing only needs a target; the bitmap's content is never read.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 480, android.graphics.Bitmap.Config.ARGB_8888));
        // Sixty 16 ms frames, about one second, each followed by a draw so computeScroll advances
        // the drawer's slide.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    private static View row(RecyclerView list, int position, int id) {
        // Works only for positions the last layout bound; others give null.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void storageCardShowsTheRingAndOpensInternalStorage() {
        MainActivity main = start();
        // The ring's percentage must lie in 0 to 100 and match the label, e.g. progress 42 gives
        // "42%".
        int percent = ((CircularProgressIndicator) main.findViewById(R.id.pi)).getProgress();
        assertTrue(percent >= 0 && percent <= 100);
        assertEquals(percent + "%", main.binding.piText.getText().toString());
        assertTrue(main.binding.tvFreeSpace.getText().toString().matches("[0-9.,]+ GB / [0-9.,]+ GB"));
        main.findViewById(R.id.mc_banner).performClick();
        assertOpens(next(main), InternalStorage.class, "internal");
    }

    @Test
    public void drawerItemsStartTheirScreens() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ViewGroup toolbar = main.findViewById(R.id.main_toolbar);
        // The toolbar's navigation button is one of its ImageButton children; clicking each of
        // them opens the drawer, and settle finishes the slide before the check.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        main.findViewById(R.id.cl_main_storage).performClick();
        assertOpens(next(main), InternalStorage.class, "internal");
        main.findViewById(R.id.cl_downloads).performClick();
        assertOpens(next(main), InternalStorage.class, "download");
        main.findViewById(R.id.cl_recycle_bin).performClick();
        assertOpens(next(main), RecycleBinActivity.class, null);
        main.findViewById(R.id.btn_remove_ad).performClick();
        Intent premium = next(main);
        assertEquals(InAppActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("main", premium.getStringExtra("from"));
        // Language only shows a toast, so no activity starts and next() returns null.
        main.findViewById(R.id.cl_language).performClick();
        assertEquals("Coming Soon!", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));

        main.findViewById(R.id.cl_privacy_policy).performClick();
        assertEquals("https://app.example/privacy-policy", next(main).getDataString());
        main.findViewById(R.id.cl_rate_us).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), next(main).getDataString());
        main.findViewById(R.id.cl_more_app).performClick();
        assertTrue(next(main).getDataString().startsWith("https://play.google.com/store/apps/developer"));
        main.findViewById(R.id.cl_feedback).performClick();
        // Feedback and share go through a chooser, so the actual intent is read from EXTRA_INTENT.
        Intent mail = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        main.findViewById(R.id.cl_share_app).performClick();
        Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.manager.fileexplorer.filemanager"));
        // After the clicks above the drawer must have closed; settle runs the slide back first.
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void searchSubmitOpensSearchWithTheQuery() {
        MainActivity main = start();
        ((SearchView) main.findViewById(R.id.searchview_main)).setQuery("notes", true);
        Intent intent = next(main);
        assertEquals(Search.class.getName(), intent.getComponent().getClassName());
        assertEquals("notes", intent.getStringExtra("query"));
    }

    @Test
    public void copyBarShowsWhileCopyingAndCancelClearsIt() throws IOException {
        // Copy state is set before start so the activity finds it while creating its views.
        SelectionState.selectedFiles.add(file("Download/a.txt", false, false));
        SelectionState.isCopying = true;
        MainActivity main = start();
        View bar = main.findViewById(R.id.cl_copy_main);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar shows with paste disabled on this screen, while cancel still works.
        assertFalse(main.findViewById(R.id.paste_copy_main).isEnabled());
        main.findViewById(R.id.cancel_copy_main).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(SelectionState.isCopying);
        assertTrue(SelectionState.selectedFiles.isEmpty());
    }

    @Test
    public void homeCardsOpenTheirScreens() {
        MainActivity main = start();
        // Each row is card id, expected screen and expected "type" extra; null for the recycle bin
        // means no extra is sent.
        Object[][] cards = {
                {R.id.mc_storage, InternalStorage.class, "internal"}, {R.id.mc_download, InternalStorage.class, "download"},
                {R.id.mc_videos, Categories.class, "video"}, {R.id.mc_images, Categories.class, "photo"},
                {R.id.mc_documents, Categories.class, "document"}, {R.id.mc_audio, Categories.class, "audio"},
                {R.id.mc_apks, Categories.class, "apk"}, {R.id.mc_apps, AppsActivity.class, "app"},
                {R.id.mc_recycle_bin, RecycleBinActivity.class, null}};
        for (Object[] card : cards) {
            main.findViewById((Integer) card[0]).performClick();
            assertOpens(next(main), (Class<?>) card[1], (String) card[2]);
        }
    }

    @Test
    public void recentTabListsOpensDropsMissingAndClearsAll() throws Exception {
        // Four recent items are stored, then gone.txt is deleted from disk; the tab expecting 3
        // rows, plus the null lookup, shows the missing file is dropped from both list and
        // database.
        file("Documents/notes.txt", true, false);
        file("DCIM/photo.png", true, false);
        file("Download/kept.pdf", true, true);
        FileItem gone = file("Download/gone.txt", true, false);
        new File(gone.path).delete();
        MainActivity main = start();

        RecyclerView list = tab(main, 1, R.id.recyclerview_recentfiles, 3);
        assertNull(db.getFile(gone.path));
        List<String> names = new ArrayList<>();
        // The list order isn't assumed, so rows are found by name.
        for (FileItem item : ((FilesAdapter) list.getAdapter()).files) names.add(item.name);
        int photo = names.indexOf("photo.png");
        row(list, photo, R.id.mc_images_folder).performClick();
        Intent viewer = next(main);
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("recent", viewer.getStringExtra("from"));
        // photo.png is the only image among the recents, and the viewer is expected to open at
        // index 0.
        assertEquals(0, viewer.getIntExtra("currentPosition", -1));
        row(list, names.indexOf("notes.txt"), R.id.mc_images_folder).performClick();
        Intent view = next(main);
        // Non-image files open in another app through ACTION_VIEW, with the type taken from the
        // ".txt" extension.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());

        // Clear all empties the list but keeps kept.pdf, which is also a favourite, with only its
        // recent flag cleared, while recent-only notes.txt is deleted.
        main.findViewById(R.id.tv_clear_all).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        FileItem kept = db.getFile(new File(root, "Download/kept.pdf").getPath());
        assertTrue(kept.isFavorite);
        assertFalse(kept.isRecent);
        assertNull(db.getFile(new File(root, "Documents/notes.txt").getPath()));
    }

    @Test
    public void favouritesTabListsOpensAndUnmarksAFavourite() throws Exception {
        // One favourite and one recent-only file, so the favourites tab must show exactly one row.
        FileItem favourite = file("Documents/fav.txt", false, true);
        file("Documents/plain.txt", true, false);
        MainActivity main = start();
        RecyclerView list = tab(main, 2, R.id.recyclerview_favorites, 1);
        assertEquals("fav.txt", ((FilesAdapter) list.getAdapter()).files.get(0).name);

        row(list, 0, R.id.mc_images_folder).performClick();
        Intent view = next(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());

        // Tapping the heart removes the row and clears isFavorite; fav.txt was stored with
        // isRecent false, so the final check expects the open above or the unmark to have set it.
        row(list, 0, R.id.iv_favorites_favorites).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        FileItem stored = db.getFile(favourite.path);
        assertFalse(stored.isFavorite);
        assertTrue(stored.isRecent);
    }

    @Test
    public void backShowsTheExitSheet() {
        MainActivity main = start();
        // Back shows a dialog instead of finishing; its ad frame stays empty here.
        main.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(0, ((ViewGroup) sheet.findViewById(R.id.frame_ad_rectangle)).getChildCount());
        // Cancel dismisses the sheet and leaves the activity running.
        sheet.findViewById(R.id.btn_cancel).performClick();
        assertFalse(sheet.isShowing());
        assertFalse(main.isFinishing());

        // A second back shows a new sheet, and its exit button finishes the activity.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
    }
}
