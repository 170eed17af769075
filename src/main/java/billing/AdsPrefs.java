/*
 * Keeps one boolean under ad_free in the private ads_prefs preferences, defaulting to false. Only
 * an InAppActivity context makes the constructor create billingClient and start the connection;
 * with any other context billingClient and productDetails stay null. The connection callback
 * queries the product and posts productDetails and the price text to the UI thread. The same
 * client delivers purchase results to onPurchasesUpdated, the one place that sets the flag here.
 */
package billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.manager.fileexplorer.filemanager.activities.InAppActivity;

import java.util.Collections;
import java.util.List;

/**
 * The stored ad-free (premium) flag every screen reads before it requests an ad. On the premium
 * screen it also connects the billing client, fetches the product (shown with its price) and, when a
 * purchase completes, acknowledges it and sets the flag. Until the product details arrive the
 * purchase listener answers "Purchase not found!".
 */
public final class AdsPrefs implements PurchasesUpdatedListener {
    /** The one-time (in-app) product whose purchase removes the ads. */
    public static final String PRODUCT_ID = "remove_ads";

    private final SharedPreferences prefs;
    public ProductDetails productDetails;
    public BillingClient billingClient;

    public AdsPrefs(Context context) {
        this.prefs = context.getSharedPreferences("ads_prefs", Context.MODE_PRIVATE);
        if (context instanceof InAppActivity) {
            connect((InAppActivity) context);
        }
    }

    private void connect(InAppActivity activity) {
        billingClient = BillingClient.newBuilder(activity).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // A failed setup returns without querying, so productDetails stays null and no
                // price is shown.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PRODUCT_ID).setProductType(BillingClient.ProductType.INAPP).build();
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                        .setProductList(Collections.singletonList(product)).build(), (details, list) -> {
                    // An empty result leaves productDetails null and the price text unset.
                    if (!list.isEmpty()) {
                        // The query callback may arrive off the main thread, so both the field and
                        // the view are updated on the UI thread.
                        activity.runOnUiThread(() -> {
                            productDetails = list.get(0);
                            activity.binding.tvPrice.setText(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                        });
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed flow, or a null list, changes nothing.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases, allowed by the builder above, are skipped and grant nothing until
            // an update reports them PURCHASED.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    // Play refunds purchases that are not acknowledged within three days; the
                    // acknowledge result is ignored here.
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), acknowledged -> { });
                }
                // The flag is set at once, without waiting for the acknowledgement, and also for
                // purchases that were already acknowledged.
                setAdFree(true);
            }
        }
    }

    public boolean isAdFree() {
        return prefs.getBoolean("ad_free", false);
    }

    public void setAdFree(boolean adFree) {
        // apply writes to disk in the background, but isAdFree on the same preferences sees the
        // new value at once.
        prefs.edit().putBoolean("ad_free", adFree).apply();
    }
}
