/*
 * Shows an app-open ad each time the whole app comes back to the foreground. The constructor
 * registers this object for per-activity callbacks and for process-level lifecycle events. The
 * activity callbacks keep currentActivity pointing at the foreground screen and start loads. The
 * process ON_START event either shows the cached ad over that screen or requests a new one. loadAd
 * keeps at most one ad cached or loading at a time.
 */
package com.manager.fileexplorer.filemanager.AdsManager;

import billing.AdsPrefs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.activities.SplashScreen;
import com.manager.fileexplorer.filemanager.utils.App;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.AppOpenAdCallback;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * A non-null value means an ad is ready to show, and it also stops loadAd from sending another
     * request.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public App app;
    public Activity currentActivity;
    /**
     * True from the moment a request is sent until either load callback runs.
     */
    public boolean isLoadingAd = false;
    /**
     * This is static, so every instance shares it; onStart reads it to avoid showing a second ad
     * while one is on screen.
     */
    public static boolean isShowingAd = false;
    public AdsPrefs adHelper;

    public AppOpenManager(App myApplication) {
        this.app = myApplication;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adHelper = new AdsPrefs(app);
    }

    public final void loadAd() {
        // Returning early here matters because loadAd is called on every activity creation and on
        // most foreground starts; without it those calls would stack up parallel requests.
        if (appOpenAd != null || isLoadingAd) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public final void onAdLoaded(AppOpenAd loadedAd) {
                isLoadingAd = false;
                appOpenAd = loadedAd;
                Log.d("AppOpenManager", "onAdLoaded: ");
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                // Nothing is cached on failure, so the next activity creation or foreground start
                // tries the load again.
                isLoadingAd = false;
                Log.e("AppOpenManager", "onAdFailedToLoad: ", new Exception(loadAdError.toString()));
            }
        };

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        // The flag is set before the asynchronous load call, so any loadAd call made before a
        // callback arrives returns early.
        isLoadingAd = true;
        AppOpenAd.load(app, app.getString(R.string.app_open_add), request, loadCallback);
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the first activity of the process starts, not on
     * each switch between activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Ad-free users and the splash screen get neither a show nor a load in this method.
        if (!adHelper.isAdFree() && !(currentActivity instanceof SplashScreen)) {
            if (!isShowingAd && appOpenAd != null) {
                Log.d("AppOpenManager", "Will show ad.");
                AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(this);
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            } else {
                Log.d("AppOpenManager", "Can not show ad.");
                // This branch also runs while an ad is already showing; in that case loadAd
                // returns at once if appOpenAd is still set.
                loadAd();
            }
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        loadAd();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // currentActivity is updated on both start and resume, so onStart shows the ad over the
        // activity that is actually in front.
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity bundle) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        currentActivity = null;

    }
}
