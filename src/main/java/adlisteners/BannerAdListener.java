/*
 * Reacts only to a successful banner load by setting AdsLoader's banner-loaded flag. Failures and
 * every other event keep AdListener's default handling, so on failure the flag is left as it was.
 */
package adlisteners;

import com.google.android.gms.ads.AdListener;
import com.manager.fileexplorer.filemanager.AdsManager.AdsLoader;

/** Banner listener of AdsLoader: a loaded banner is kept, so later screens reuse it. */
public final class BannerAdListener extends AdListener {
    public final AdsLoader adsLoader;

    public BannerAdListener(AdsLoader adsLoader, Object unused) {
        this.adsLoader = adsLoader;
    }

    @Override
    public void onAdLoaded() {
        adsLoader.setBannerLoaded(true);
    }
}
