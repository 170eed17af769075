/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here.
 * Only the members the app calls; it serves no ad: every load ends in the failure callback. */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Never created: load reports the failure to the callback. */
public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        // Fails synchronously on the caller's thread; the SDK loads asynchronously and calls back
        // later.
        callback.onAdFailedToLoad(AdRequest.noFill(adUnitId));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
