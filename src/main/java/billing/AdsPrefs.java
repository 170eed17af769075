package billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

/**
 * The stored ad-free (premium) flag every screen reads before it requests an ad, with the billing
 * objects the purchase flow keeps beside it.
 */
public final class AdsPrefs {
    private final SharedPreferences prefs;
    // Nothing in the app connects a BillingClient or queries the product, so both stay null and the
    // purchase listener answers "Purchase not found!".
    public ProductDetails productDetails;
    public BillingClient billingClient;

    public AdsPrefs(Context context) {
        this.prefs = context.getSharedPreferences("ads_prefs", Context.MODE_PRIVATE);
    }

    public boolean isAdFree() {
        return prefs.getBoolean("ad_free", false);
    }

    public void setAdFree(boolean adFree) {
        prefs.edit().putBoolean("ad_free", adFree).apply();
    }
}
