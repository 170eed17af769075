package app.listeners;

import com.manager.fileexplorer.filemanager.activities.SplashScreen;

public final class SplashLoadSubscriber extends t6.b_2 {
    public final SplashScreen splashScreen;

    public SplashLoadSubscriber(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    // Keeps the loaded interstitial and registers its callback.
    @Override
    public final void n(Object ad) {
        t6.a_2 iAd = (t6.a_2) ad;
        this.splashScreen.interstitialAd = iAd;
        iAd.c(new SplashAdCancelCallback(this.splashScreen));
    }

    /**
     * Load failures are ignored, so interstitialAd keeps whatever value it already had.
     */
    @Override
    public final void l(j6.k_2 adError) {
    }
}
