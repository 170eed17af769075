/*
 * Boots the app the way a fresh install would, then builds each activity the previous one starts,
 * following the chain until it ends or five activities have been built. Only the last activity
 * built is drawn and reported.
 */
package com.manager.fileexplorer.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The README's start command (not part of the test run): starts the app as the launcher icon does
 * (App.onCreate, then the MAIN/LAUNCHER activity), follows the screens it opens, prints the one it
 * settles on and saves a picture of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        android.content.Context context = ApplicationProvider.getApplicationContext();
        // A new user's device: shared storage present, all-files access not granted yet.
        ShadowEnvironment.addExternalDir("emulated/0");
        // MODE_ERRORED for this app's uid and package makes the all-files-access check report that
        // access is refused.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Takes the first launcher match; if there is none, get(0) throws
        // IndexOutOfBoundsException.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent intent = launcher.setClassName(context, info.activityInfo.name);
        Activity activity = null;
        // Stops after five hops or when an activity starts nothing, so a screen that keeps
        // relaunching cannot loop forever.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            // Loads the target class by name; asSubclass throws ClassCastException if it is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Ten seconds of simulated main-looper time lets delayed posts, such as a splash
            // timer, fire before the code looks for the next start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            intent = shadowOf(activity).getNextStartedActivity();
            // An intent without a component, such as an implicit one, names no class to build, so
            // following stops here.
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the 360×640 dp xhdpi qualifiers give a
        // 720×1280 px screen. A zero width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory; if the target directory is absent,
        // FileOutputStream throws FileNotFoundException.
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started: " + activity.getClass().getName() + " (picture: " + out.getAbsolutePath() + ")");
    }
}
