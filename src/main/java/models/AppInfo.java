/*
 * An immutable holder for one app row: every field is final and set once, and the constructor's
 * path argument is kept as sourceDir.
 */
package models;

import android.graphics.drawable.Drawable;

/** One installed app of the apps list: label, package, APK path, icon, APK size (bytes), first install time (ms). */
public final class AppInfo {
    public final String name;
    public final String packageName;
    public final String sourceDir;
    public final Drawable icon;
    public final long size;
    public final long date;

    public AppInfo(String name, String packageName, String path, Drawable icon, long size, long date) {
        this.name = name;
        this.packageName = packageName;
        this.sourceDir = path;
        this.icon = icon;
        this.size = size;
        this.date = date;
    }
}
