/*
 * Receives the result of an interstitial ad load for the splash screen. On success it stores the
 * ad in the screen's interstitialAd field and attaches a SplashAdCancelCallback, which opens the
 * next screen when the ad closes or fails to show.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.manager.fileexplorer.filemanager.activities.SplashScreen;

public final class SplashLoadSubscriber extends InterstitialAdLoadCallback {
    public final SplashScreen splashScreen;

    public SplashLoadSubscriber(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    // Keeps the loaded interstitial and registers its callback.
    @Override
    public final void onAdLoaded(InterstitialAd iAd) {
        this.splashScreen.interstitialAd = iAd;
        iAd.setFullScreenContentCallback(new SplashAdCancelCallback(this.splashScreen));
    }

    /**
     * A failed load leaves interstitialAd unchanged.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
    }
}
