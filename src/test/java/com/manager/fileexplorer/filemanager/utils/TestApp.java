/*
 * Resets process-wide androidx state by reflection while the application attaches, which precedes
 * App.onCreate, and before every test creates the manifest's content providers and registers each
 * with Robolectric's resolver under its authority. Fields are reached by name, so any lookup
 * failure stops the run with IllegalStateException.
 */
package com.manager.fileexplorer.filemanager.utils;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleDispatcher;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The app as Robolectric starts it for every test (found by its name). Android starts each run of the
 * app in a new process and creates the manifest's content providers; Robolectric keeps one process for
 * all tests and creates no provider. So this clears the process-wide androidx singletons (the startup
 * initializers run, the process lifecycle with its observers and activity counts, FileProvider's roots)
 * before App.onCreate, and creates the manifest's providers.
 */
public class TestApp extends App implements TestLifecycleApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            Object owner = ProcessLifecycleOwner.get();
            // A new registry has no observers, so those added in earlier tests no longer receive
            // process events.
            field(ProcessLifecycleOwner.class, "registry").set(owner, new LifecycleRegistry(ProcessLifecycleOwner.get()));
            // Zero counts and both sent flags true describe a process with no started or resumed
            // activity.
            field(ProcessLifecycleOwner.class, "startedCounter").set(owner, 0);
            field(ProcessLifecycleOwner.class, "resumedCounter").set(owner, 0);
            field(ProcessLifecycleOwner.class, "pauseSent").set(owner, true);
            field(ProcessLifecycleOwner.class, "stopSent").set(owner, true);
            ((AtomicBoolean) field(LifecycleDispatcher.class, "initialized").get(null)).set(false);
            // A null instance makes androidx.startup create a fresh one, so initializers run again
            // for this application.
            field(AppInitializer.class, "sInstance").set(null, null);
            // An empty cache drops path strategies built against an earlier application's context.
            field(FileProvider.class, "sCache").set(null, new HashMap<>());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Declared on exactly this class, not inherited; made accessible for get and set.
     */
    private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Override
    public void beforeTest(Method method) {
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                // Each provider needs a public no-arg constructor; attachInfo then sets its
                // context and authority and calls its onCreate.
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getConstructor().newInstance();
                provider.attachInfo(this, info);
                ShadowContentResolver.registerProviderInternal(info.authority, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
