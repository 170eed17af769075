/*
 * Checks the Continue path on PrivacyActivity. With all-files access off, Continue must open the
 * system settings page for this package; once access is on and that result comes back, the
 * activity starts MainActivity and finishes. A second test checks that the read-more link starts
 * an https view intent. SplashScreenTest.storageAccess switches the reported access before each
 * step.
 */
package com.manager.fileexplorer.filemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.manager.fileexplorer.filemanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Privacy screen: Continue asks for all-files access and goes on once granted; "read more" opens the policy. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void continueAsksForAccessAndGoesOnWhenGranted() {
        // Access starts out denied, so Continue has to ask for it instead of going straight on.
        SplashScreenTest.storageAccess(false);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        activity.findViewById(R.id.btn_continue_privacy).performClick();
        // The settings screen is started for a result, so it is read with
        // getNextStartedActivityForResult and not getNextStartedActivity.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), settings.getData());

        // Access is granted before the result is delivered, so the activity sees it as granted
        // while it handles the result.
        SplashScreenTest.storageAccess(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        // Idling the main looper runs any work the result handler posted before the next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readMoreOpensPolicyPage() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        activity.findViewById(R.id.tv_read_more).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https", view.getData().getScheme());
    }
}
