/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here.
 * Only the members the app calls; it serves no ad: every load ends in the failure callback. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that stays empty: loadAd reports the failure to its AdListener. */
public final class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Skips the SDK's check that size and unit id are set, and fails synchronously where the SDK
     * answers asynchronously.
     */
    public void loadAd(AdRequest request) {
        LoadAdError error = AdRequest.noFill(adUnitId);
        if (adListener != null) {
            adListener.onAdFailedToLoad(error);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
