package com.manager.fileexplorer.filemanager.utils;

import android.app.Application;

import com.manager.fileexplorer.filemanager.AdsManager.AdsLoader;
import com.manager.fileexplorer.filemanager.AdsManager.AppOpenManager;

import e1.c0_2;

import mc.e_2;

import prefs.AdsPrefs;

public class App extends Application {

    public AdsLoader adsLoader;

    public final e_2<AdsPrefs> appSettings = new e_2<>(() -> new AdsPrefs(App.this));

    @Override
    public final void onCreate() {
        super.onCreate();

        c0_2.g(this);
        // For ad-free users no app-open ad is loaded and adsLoader stays null, so readers of
        // adsLoader must handle null.
        if (!((AdsPrefs) appSettings.a()).isAdFree()) {
            new AppOpenManager(this).loadAd();

            adsLoader = new AdsLoader(App.this);

        }
    }


}
