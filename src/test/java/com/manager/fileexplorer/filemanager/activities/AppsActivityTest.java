/*
 * Runs AppsActivity against fake packages: each test starts with three user apps and one system
 * app installed in the shadow package manager. Each app is backed by a real APK file whose length
 * sets its size. Helpers open the screen and wait for the background load, read names straight
 * from the adapter, wait for a row's view holder, and click items in a row's popup menu. Waiting
 * always interleaves real sleeps with main-looper time, because loading and copying run off the
 * main thread.
 */
package com.manager.fileexplorer.filemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.manager.fileexplorer.filemanager.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import models.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Installed-apps screen: apps installed through Robolectric's package manager. */
@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {
    /**
     * The application context the activity also uses, so its preferences and cache directory are
     * the ones the test reads.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private ShadowPackageManager packages;

    @Before
    public void installApps() throws Exception {
        packages = shadowOf(context.getPackageManager());
        // Sizes and install times rise together from Apple (1000 bytes, time 100) through Mango to
        // Zebra (3000, 300), so size and date order both match name order. The system app carries
        // FLAG_SYSTEM and should never be listed.
        install("com.example.zebra", "Zebra", 3000, 300, 0);
        install("com.example.apple", "Apple", 1000, 100, 0);
        install("com.example.mango", "Mango", 2000, 200, 0);
        install("com.example.system", "System Thing", 500, 50, ApplicationInfo.FLAG_SYSTEM);
    }

    private void install(String pkg, String label, int apkBytes, long installTime, int flags) throws Exception {
        // One APK file per package in the cache directory, filled with apkBytes zero bytes, so
        // Apple's file is exactly 1000 bytes long.
        File apk = new File(context.getCacheDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[apkBytes]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // sourceDir points at that file; the listed size and the shared copy are both checked
        // against its length.
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.flags = flags;
        packages.installPackage(info);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms real sleep plus 50 ms of main-looper time, about 3 s real
        // and 15 s simulated.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more after the loop, since the loop also ends when its rounds run out.
        assertTrue("timed out", done.getAsBoolean());
    }

    private AppsActivity open() throws InterruptedException {
        AppsActivity activity = Robolectric.buildActivity(AppsActivity.class).setup().get();
        // The list loads off the main thread; Apple appearing shows the load has reached the
        // adapter.
        waitUntil(() -> names(activity).contains("Apple"));
        return activity;
    }

    private static List<String> names(AppsActivity activity) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's current list, which search filtering narrows, so the names match
        // what the screen shows.
        for (AppInfo app : activity.getAdapter().apps) {
            names.add(app.name);
        }
        return names;
    }

    private static RecyclerView.ViewHolder row(AppsActivity activity, String name) throws InterruptedException {
        // The name must be in the list; its index in the adapter list is used to find the bound
        // row.
        int position = names(activity).indexOf(name);
        RecyclerView list = activity.binding.recyclerviewApps;
        // Waits until layout has bound a view holder at that position.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Opens the row's ⋮ popup and clicks the item with the given id in the shown list. */
    private void chooseFromRowMenu(AppsActivity activity, String app, int itemId) throws InterruptedException {
        row(activity, app).itemView.findViewById(R.id.options).performClick();
        // The popup is the latest one on the application shadow; its content is a ListView whose
        // adapter items are the menu's MenuItems.
        ListView list = (ListView) shadowOf((Application) context).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // Clicks by position with no view, which reaches the popup's item handler as a
                // real tap would.
                list.performItemClick(null, i, 0);
                return;
            }
        }
        fail("no menu item " + itemId);
    }

    @Test
    public void listsUserAppsWithSizeAndDate() throws Exception {
        AppsActivity activity = open();
        List<String> names = names(activity);
        assertTrue(names.containsAll(List.of("Apple", "Mango", "Zebra")));
        assertFalse(names.contains("System Thing"));
        AppInfo apple = activity.getAdapter().apps.get(names.indexOf("Apple"));
        assertEquals("com.example.apple", apple.packageName);
        // Size comes from the APK file length and date from firstInstallTime, as installed above.
        assertEquals(1000, apple.size);
        assertEquals(100, apple.date);
        RecyclerView.ViewHolder row = row(activity, "Apple");
        assertEquals("Apple", ((TextView) row.itemView.findViewById(R.id.tv_app_name)).getText().toString());
        // The size text must match Formatter.formatFileSize for 1000 bytes in this context.
        assertEquals(Formatter.formatFileSize(context, 1000),
                ((TextView) row.itemView.findViewById(R.id.tv_app_size)).getText().toString());
    }

    @Test
    public void sortDialogSortsAndSavesTheChoice() throws Exception {
        AppsActivity activity = open();
        // clickMenuItem delivers the sort item to the activity's options handler, which opens the
        // dialog.
        shadowOf(activity).clickMenuItem(R.id.sort);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rb_size).performClick();
        dialog.findViewById(R.id.rb_descending).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // The choice is saved in the "sorting" preferences under the keys appSortBy and
        // appOrderBy.
        assertEquals("size", context.getSharedPreferences("sorting", 0).getString("appSortBy", null));
        assertEquals("descending", context.getSharedPreferences("sorting", 0).getString("appOrderBy", null));
        // By size descending the order is Zebra (3000), then Mango (2000), then Apple (1000); the
        // order is polled rather than asserted at once.
        waitUntil(() -> {
            List<String> names = names(activity);
            return names.indexOf("Zebra") < names.indexOf("Mango") && names.indexOf("Mango") < names.indexOf("Apple");
        });
    }

    @Test
    public void searchFiltersByName() throws Exception {
        AppsActivity activity = open();
        SearchView search = (SearchView) activity.binding.toolbarApps.getMenu().findItem(R.id.search_categories).getActionView();
        // Upper-case "NGO" matching only Mango shows the filter is a case-insensitive substring
        // match, and it applies without waiting.
        search.setQuery("NGO", false);
        assertEquals(List.of("Mango"), names(activity));
        // An empty query brings back the whole list.
        search.setQuery("", false);
        assertTrue(names(activity).containsAll(List.of("Apple", "Mango", "Zebra")));
    }

    @Test
    public void refreshShowsNewlyInstalledApps() throws Exception {
        AppsActivity activity = open();
        // Installed after the screen has loaded; the list does not pick it up until refresh.
        install("com.example.kiwi", "Kiwi", 10, 10, 0);
        assertFalse(names(activity).contains("Kiwi"));
        shadowOf(activity).clickMenuItem(R.id.refresh);
        waitUntil(() -> names(activity).contains("Kiwi"));
    }

    /** Sharing an app whose APK can't be copied shows a message and shares nothing. */
    @Test
    public void shareOfAnApkThatCannotBeCopiedShowsAMessage() throws Exception {
        // Removing Apple's APK before opening makes the copy for sharing fail; the delete must
        // succeed for the setup to hold.
        assertTrue(new File(context.getCacheDir(), "com.example.apple.apk").delete());
        AppsActivity activity = open();
        chooseFromRowMenu(activity, "Apple", R.id.share_apk);
        waitUntil(() -> "Failed to share Apk".equals(ShadowToast.getTextOfLatestToast()));
        // No share chooser was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rowActionsOpenInfoShareAndUninstall() throws Exception {
        ComponentName main = new ComponentName("com.example.mango", "com.example.mango.Main");
        // Gives Mango a MAIN/LAUNCHER activity so the package manager can produce its launch
        // intent for the tap.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        AppsActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);

        // Tap: open the app.
        row(activity, "Mango").itemView.findViewById(R.id.mc_app).performClick();
        // The tap starts an activity in Mango's package.
        assertEquals("com.example.mango", shadow.getNextStartedActivity().getComponent().getPackageName());

        // Menu: app info.
        chooseFromRowMenu(activity, "Mango", R.id.app_info);
        Intent info = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        // App info opens the system details screen for the package, with scheme "package" and the
        // package name.
        assertEquals(Uri.parse("package:com.example.mango"), info.getData());

        // Menu: share the APK copy through the FileProvider.
        chooseFromRowMenu(activity, "Mango", R.id.share_apk);
        // Copying the APK runs in the background, so the test waits until something has been
        // started.
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's FileProvider authority.
        assertEquals("com.manager.fileexplorer.filemanager.provider", stream.getAuthority());
        // The copy is named from the label, Mango.apk, in the external cache directory, and is
        // 2000 bytes like the installed APK.
        assertEquals(2000, new File(activity.getExternalCacheDir(), "Mango.apk").length());

        // Menu: uninstall; the row goes once the package is gone, and a search does not bring it back.
        chooseFromRowMenu(activity, "Mango", R.id.uninstall_app);
        ShadowActivity.IntentForResult uninstall = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        // Uninstall is started for a result with request code 65; the result below is delivered
        // for that same intent.
        assertEquals(65, uninstall.requestCode);
        // The package is removed before the result arrives, so the activity's reload finds it
        // gone.
        packages.deletePackage("com.example.mango");
        shadow.receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertFalse(names(activity).contains("Mango"));
        SearchView search = (SearchView) activity.binding.toolbarApps.getMenu().findItem(R.id.search_categories).getActionView();
        // An empty query re-filters from the full list, which must not still hold Mango.
        search.setQuery("", false);
        assertFalse(names(activity).contains("Mango"));
    }
}
