package com.manager.fileexplorer.filemanager.AdsManager;

import prefs.AdsPrefs;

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

import j6.e_2;

import java.util.Date;

import j6.k_2;

import l6.a_2;

import ads.AppOpenAdCallback;

/**
 * Activity callbacks track the foreground activity, and the process lifecycle observer shows a
 * loaded ad when the app comes to the foreground.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public a_2 appOpenAd = null;
    public a_2.a_3 loadCallback;
    public App app;
    public Activity currentActivity;
    public boolean isLoadingAd = false;
    public static boolean isShowingAd = false;
    public AdsPrefs adHelper;

    public AppOpenManager(App myApplication) {
        this.app = myApplication;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.B.y.a(this);
        adHelper = new AdsPrefs(app);
    }

    public final void loadAd() {
        // At most one ad is held or one request is in flight at a time; further calls do nothing
        // until both clear.
        if (appOpenAd != null || isLoadingAd) {
            return;
        }

        loadCallback = new a_2.a_3() {
            @Override
            public final void n(Object ad) {
                a_2 loadedAd = (a_2) ad;
                isLoadingAd = false;
                appOpenAd = loadedAd;
                long loadTime = (new Date()).getTime();
                Log.d("AppOpenManager", "onAdLoaded: ");
            }

            @Override
            public final void l(k_2 loadAdError) {
                isLoadingAd = false;
                Log.e("AppOpenManager", "onAdFailedToLoad: ", new Exception(loadAdError.toString()));
            }
        };

        e_2.a_2 builder = new e_2.a_2();
        e_2 request = new e_2(builder);
        // Set before the request starts; both callbacks reset it so a later call can retry after a
        // failure.
        isLoadingAd = true;
        a_2.b(app, app.getString(R.string.app_open_add), request, loadCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // No ad when the user is ad-free or the current activity is the splash screen.
        if (!adHelper.isAdFree() && !(currentActivity instanceof SplashScreen)) {
            // isShowingAd is static, so it is shared by every instance; otherwise a new load is
            // requested, which returns early if an ad is already held.
            if (!isShowingAd && appOpenAd != null) {
                Log.d("AppOpenManager", "Will show ad.");
                AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(this);
                appOpenAd.c(fullScreenContentCallback);
                // currentActivity is the last started or resumed activity and is null after any
                // activity is destroyed.
                appOpenAd.d(currentActivity);
            } else {
                Log.d("AppOpenManager", "Can not show ad.");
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
        // Cleared so a destroyed activity is not kept referenced.
        currentActivity = null;

    }
}
