package app.listeners;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.manager.fileexplorer.filemanager.activities.AppsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import models.AppInfo;

/** The app scan of AppsActivity (run on the IO dispatcher by its caller). */
public final class InstalledAppsCoroutine {
    public final AppsActivity activity;

    public InstalledAppsCoroutine(AppsActivity activity) {
        this.activity = activity;
    }

    // Collects the installed non-system apps with label, icon, APK path, APK size and install time.
    public final ArrayList<AppInfo> collectUserApps() {
        ArrayList<AppInfo> apps = new ArrayList<>();
        // Flags 0 request only the basic package info; every field read below is part of that.
        List<PackageInfo> packages = this.activity.getPackageManager().getInstalledPackages(0);
        int size = packages.size();

        for (int i = 0; i < size; ++i) {
            PackageInfo p = packages.get(i);
            // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so apps carrying it are left out of the list.
            boolean isSystem = (p.applicationInfo.flags & 1) != 0;
            if (!isSystem) {
                // Label and icon are loaded for every listed app on the thread running this body.
                // The list keeps the order that getInstalledPackages returns.
                String appName = p.applicationInfo.loadLabel(activity.getPackageManager()).toString();
                Drawable icon = p.applicationInfo.loadIcon(activity.getPackageManager());
                String path = p.applicationInfo.sourceDir;
                String pName = p.packageName;
                long time = p.firstInstallTime;

                // The size is 0 when the APK cannot be read, and the app is still added.
                long fileSize = new File(p.applicationInfo.sourceDir).length();

                apps.add(new AppInfo(appName, pName, path, icon, fileSize, time));
            }
        }

        return apps;
    }
}
