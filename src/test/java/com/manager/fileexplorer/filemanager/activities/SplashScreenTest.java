/*
 * Launches SplashScreen the way the launcher does and checks which activity it hands over to, with
 * all-files storage access denied or granted. Each test sets the access state with storageAccess
 * first, so it is in place before launch builds the activity; launch returns the started intent.
 */
package com.manager.fileexplorer.filemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Start from the launcher: SplashScreen goes to PrivacyActivity on a first run, to MainActivity once storage access is granted. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Sets up the activity through create, start and resume, then runs ten seconds of the paused
     * main looper's clock so delayed steps finish; if the splash waited longer,
     * getNextStartedActivity would return null and getComponent would throw.
     */
    static Intent launch(Class<?> activity) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The device's shared storage (Robolectric starts with none) and whether all-files access is granted. */
    static void storageAccess(boolean granted) {
        ShadowEnvironment.addExternalDir("emulated/0");
        Application app = ApplicationProvider.getApplicationContext();
        // Records the mode under this process's uid and the package name, the key an app-op check
        // looks up; MODE_ERRORED is the denied state.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void firstRunOpensPrivacyScreenAfterTheAdStep() {
        storageAccess(false);
        launch(PrivacyActivity.class);
        // Online and not ad-free: the loading dialog was shown for the ad countdown and closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withStorageAccessOpensMainScreen() {
        storageAccess(true);
        launch(MainActivity.class);
    }
}
