package app.listeners;

import com.manager.fileexplorer.filemanager.activities.SplashScreen;

/**
 * Holds the splash screen so that closing the interstitial can continue navigation and release the
 * ad reference.
 */
public final class SplashAdCancelCallback extends android.support.v4.media.a_2 {

    public final SplashScreen splashScreen;

    public SplashAdCancelCallback(SplashScreen splashScreen) {
        super();
        this.splashScreen = splashScreen;
    }

    // Continues to the next screen.
    @Override
    public final void k() {
        this.splashScreen.openNextScreen();
    }

    // Drops the reference to the shown interstitial.
    @Override
    public final void o() {
        this.splashScreen.interstitialAd = null;
    }
}
