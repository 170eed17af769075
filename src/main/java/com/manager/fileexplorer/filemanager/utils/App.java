/*
 * Application entry point. On process start it initializes Firebase and then, unless the stored ad
 * preferences report the user as ad-free, starts loading an app-open ad and creates the shared ads
 * loader.
 */
package com.manager.fileexplorer.filemanager.utils;

import android.app.Application;

import com.manager.fileexplorer.filemanager.AdsManager.AdsLoader;
import com.manager.fileexplorer.filemanager.AdsManager.AppOpenManager;

import com.google.firebase.FirebaseApp;

import kotlin.Lazy;
import kotlin.LazyKt;

import billing.AdsPrefs;

public class App extends Application {

    /**
     * Left null when the preferences report ad-free, so code that reads it must handle null.
     */
    public AdsLoader adsLoader;

    public final Lazy<AdsPrefs> appSettings = LazyKt.lazy(() -> new AdsPrefs(App.this));

    @Override
    public final void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(this);
        if (!((AdsPrefs) appSettings.getValue()).isAdFree()) {
            new AppOpenManager(this).loadAd();

            adsLoader = new AdsLoader(App.this);

        }
    }


}
