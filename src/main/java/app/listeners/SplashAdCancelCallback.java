package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.manager.fileexplorer.filemanager.activities.SplashScreen;

/**
 * Holds the splash screen so that closing the interstitial can continue navigation and release the
 * ad reference.
 */
public final class SplashAdCancelCallback extends FullScreenContentCallback {

    public final SplashScreen splashScreen;

    public SplashAdCancelCallback(SplashScreen splashScreen) {
        super();
        this.splashScreen = splashScreen;
    }

    // Continues to the next screen.
    @Override
    public final void onAdDismissedFullScreenContent() {
        this.splashScreen.openNextScreen();
    }

    // An ad that cannot be shown must not hold the splash screen either.
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        this.splashScreen.openNextScreen();
    }

    // Drops the reference to the shown interstitial.
    @Override
    public final void onAdShowedFullScreenContent() {
        this.splashScreen.interstitialAd = null;
    }
}
