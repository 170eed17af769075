/*
 * All timing runs through one main-looper Handler. onCreate posts ConnectionCheckTask,
 * countdownTick reposts itself once a second, and onDestroy clears every pending post. secondsLeft
 * starts at -1 to mark a countdown that has not begun. openNextScreen dismisses the loading dialog
 * if it is showing, starts the chosen screen and finishes this one, so back does not return here.
 */
package com.manager.fileexplorer.filemanager.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.manager.fileexplorer.filemanager.R;

import app.listeners.ConnectionCheckTask;
import app.listeners.SplashLoadSubscriber;
import billing.AdsPrefs;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Launcher screen. ConnectionCheckTask goes on at once when ad-free or offline; otherwise it shows
 * the loading dialog and starts the countdown, during which the interstitial may load and be
 * shown. The next screen is PrivacyActivity until storage access has been granted (first run),
 * then MainActivity.
 */
public final class SplashScreen extends AppCompatActivity {
    // Seconds the countdown waits for the interstitial before going on without it.
    public static final int COUNTDOWN_SECONDS = 3;

    /**
     * Lazy, so the preferences are read only on first use; SplashScreen is not an InAppActivity,
     * so no billing connection is made.
     */
    public final Lazy<AdsPrefs> networkChecker = LazyKt.lazy(() -> new AdsPrefs(this));
    public AlertDialog loadingDialog;
    public InterstitialAd interstitialAd;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.post(new ConnectionCheckTask(this));
    }

    /** Requests the interstitial on the first tick, shows it once loaded, else goes on when the countdown ends. */
    public void countdownTick() {
        // With secondsLeft at -1 this sets the countdown and requests the ad, which happens once
        // per countdown.
        if (secondsLeft < 0) {
            secondsLeft = COUNTDOWN_SECONDS;
            InterstitialAd.load(this, getString(R.string.splash_interstitial), new AdRequest.Builder().build(), new SplashLoadSubscriber(this));
        }
        // A loaded ad ends the countdown, since this branch posts no further tick.
        if (interstitialAd != null) {
            // SplashAdCancelCallback opens the next screen when the ad is closed.
            interstitialAd.show(this);
        } else if (secondsLeft-- > 0) {
            // Because of the post-decrement, the ticks that see 3, 2 and 1 repost; the fourth tick
            // sees 0 and goes on, about three seconds after the first.
            handler.postDelayed(this::countdownTick, 1000);
        } else {
            openNextScreen();
        }
    }

    public void openNextScreen() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        startActivity(new Intent(this, hasStorageAccess(this) ? MainActivity.class : PrivacyActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The access PrivacyActivity asks for: all-files access from API 30, else WRITE_EXTERNAL_STORAGE. */
    public static boolean hasStorageAccess(Context context) {
        // VERSION_CODES.R is API 30, from which all-files access replaces the write permission
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
