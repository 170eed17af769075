/*
 * Builds a list of AppInfo records for installed packages that lack the system flag, reading each
 * one's label, icon, APK path, package name, first install time and APK byte size. The class has
 * the shape of a two-argument Kotlin suspend lambda. invoke goes through createAndRun, which uses
 * create to make a fresh instance bound to the same activity and runs collectApps at once.
 * invokeSuspend and collectUserApps call collectApps directly. The body never suspends, so the
 * whole scan runs on the calling thread, and every lookup uses the activity's package manager.
 */
package app.listeners;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.manager.fileexplorer.filemanager.activities.AppsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import models.AppInfo;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.manager.fileexplorer.filemanager.activities.AppsActivity$getInstalledApps$2", f = "AppsActivity.kt", l = {}, m = "invokeSuspend")
public final class InstalledAppsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AppsActivity activity;

    // The app scan of AppsActivity, which its caller runs on the IO dispatcher.
    public InstalledAppsCoroutine(AppsActivity activity) {
        this(activity, null);
    }

    // Synchronous entry point. collectApps ignores the Unit argument, and the result is always the
    // ArrayList it builds.
    public final ArrayList<AppInfo> collectUserApps() {
        return (ArrayList<AppInfo>) this.collectApps(kotlin.Unit.INSTANCE);
    }

    public InstalledAppsCoroutine(AppsActivity activity, kotlin.coroutines.Continuation<? super InstalledAppsCoroutine> continuation) {
        // Arity 2 matches the Function2 interface. The one-argument constructor passes a null
        // continuation through here.
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.activity = activity;
    }

    // Collects the installed non-system apps with label, icon, APK path, APK size and install time.
    @Override
    public final Object invokeSuspend(Object result) {
        return this.collectApps(result);
    }

    public final Object collectApps(Object result) {
        ArrayList apps = new ArrayList();
        List<PackageInfo> packages = this.activity.getPackageManager().getInstalledPackages(0);
        int size = packages.size();

        for (int i = 0; i < size; ++i) {
            PackageInfo p = packages.get(i);
            // Bit 1 is ApplicationInfo.FLAG_SYSTEM. Flags 0x1 marks a system package, which is
            // skipped, while flags 0x0 keeps it.
            boolean isSystem = (p.applicationInfo.flags & 1) != 0;
            if (!isSystem) {
                String appName = p.applicationInfo.loadLabel(activity.getPackageManager()).toString();
                Drawable icon = p.applicationInfo.loadIcon(activity.getPackageManager());
                String path = p.applicationInfo.sourceDir;
                String pName = p.packageName;
                long time = p.firstInstallTime;

                // Stays 0 when opening or sizing the APK throws, so the app is still listed, only
                // with size 0.
                long fileSize = 0;
                try {
                    File apk = new File(p.applicationInfo.sourceDir);
                    FileInputStream file = new FileInputStream(apk);
                    FileChannel channel = file.getChannel();
                    fileSize = channel.size();
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                apps.add(new AppInfo(appName, pName, path, icon, fileSize, time));
            }
        }

        return apps;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        // Each create yields a new instance that shares only the activity. The value argument is
        // not used.
        InstalledAppsCoroutine coroutine = new InstalledAppsCoroutine(this.activity, (kotlin.coroutines.Continuation) completion);
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return this.createAndRun(scope, completion);
    }

    public final Object createAndRun(Object scope, Object completion) {
        // Runs the body straight away with Unit.INSTANCE as the result value.
        return ((InstalledAppsCoroutine) (Object) this.create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).collectApps(kotlin.Unit.INSTANCE);
    }
}
