/*
 * Receives a loaded native ad and passes it to AdsLoader through setNativeAd. It then sets the
 * requested flag false, so a finished request no longer counts as pending.
 */
package adcallbacks;

import com.google.android.gms.ads.nativead.NativeAd;
import com.manager.fileexplorer.filemanager.AdsManager.AdsLoader;

/** Keeps the loaded native ad in AdsLoader for the next native slot. */
public final class NativeAdLoadedCallback implements NativeAd.OnNativeAdLoadedListener {
    public final AdsLoader adsLoader;

    public NativeAdLoadedCallback(AdsLoader adsLoader) {
        this.adsLoader = adsLoader;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        adsLoader.setNativeAd(nativeAd);
        adsLoader.setNativeAdRequested(false);
    }
}
