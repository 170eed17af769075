/*
 * Formats each event as one Logcat info line tagged AppLogger. The line is the package name read
 * from the stored Context, a colon, then the screen class and event name separated by a space.
 */
package analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the app's analytics wrapper (Firebase Analytics is an outside service that can't be
 * had here): every event is written to Logcat under the tag "AppLogger" instead of being sent.
 */
public final class AppLogger {
    private final Context context;

    public AppLogger(Context context) {
        this.context = context;
    }

    /** Logs that [eventName] happened on the screen [screenClass]. */
    public void logEvent(String screenClass, String eventName) {
        Log.i("AppLogger", context.getPackageName() + ": " + screenClass + " " + eventName);
    }
}
