/*
 * Handles only the failure of a native ad request by clearing AdsLoader's requested flag.
 * NativeAdLoadedCallback clears the same flag on success, so either outcome ends the pending
 * request.
 */
package adlisteners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.manager.fileexplorer.filemanager.AdsManager.AdsLoader;

/** Native ad listener of AdsLoader: a failed request lets the next screen ask again. */
public final class NativeAdListener extends AdListener {
    public final AdsLoader adsLoader;

    public NativeAdListener(AdsLoader adsLoader) {
        this.adsLoader = adsLoader;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        adsLoader.setNativeAdRequested(false);
    }
}
