/*
 * Tracks the app-open ad's time on screen through the static AppOpenManager.isShowingAd flag,
 * which is set when the ad appears and cleared when it goes. A failure to show is handled exactly
 * like a dismissal. Either way, the manager's appOpenAd is cleared and loadAd is called on the
 * same manager.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.manager.fileexplorer.filemanager.AdsManager.AppOpenManager;

/** Full-screen callback of the app-open ad: once it is gone, the shown ad is dropped and a new one loaded. */
public final class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        onAdDismissedFullScreenContent();
    }
}
