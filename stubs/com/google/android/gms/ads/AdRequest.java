/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served here.
 * Only the members the app calls; it serves no ad: every load ends in the failure callback. */
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code the SDK reports when no ad could be served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }

    /** Logs the failure as the SDK does (tag "Ads") and returns the error the failure callback gets. */
    public static LoadAdError noFill(String adUnitId) {
        // A helper added here; the SDK's AdRequest has no noFill method.
        android.util.Log.i("Ads", "Ad failed to load : " + ERROR_CODE_NO_FILL + " (" + adUnitId + ")");
        return new LoadAdError(ERROR_CODE_NO_FILL, "No ad config.", "com.google.android.gms.ads");
    }
}
