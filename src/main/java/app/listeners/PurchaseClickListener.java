package app.listeners;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.manager.fileexplorer.filemanager.activities.InAppActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.adapters.FilesAdapter;
import analytics.AppLogger;
import billing.AdsPrefs;
import model.FileItem;

/**
 * Action 0 starts the premium purchase for an InAppActivity with an AdsPrefs argument. Any other
 * action toggles a FileItem in a FilesAdapter.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;

    public PurchaseClickListener(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                InAppActivity inAppActivity = (InAppActivity) this.target;

                AdsPrefs paymentSubscription = (AdsPrefs) this.argument;

                ((AppLogger) inAppActivity.logger.getValue()).logEvent("InAppActivity.kt", "continue_now_premium");

                // The event is logged before this check, so taps without product details are
                // counted as well.
                ProductDetails productDetails = paymentSubscription.productDetails;
                if (productDetails != null) {
                    // Builds the purchase parameters for the subscription and launches the billing flow.
                    BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
                    productParamsBuilder.a = productDetails;

                    // The offer token comes from the one-time offer, or for a subscription from
                    // its first offer.
                    if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                        productParamsBuilder.b = productDetails.getOneTimePurchaseOfferDetails().a;
                    } else if (productDetails.getSubscriptionOfferDetails() != null) {
                        productParamsBuilder.b = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                    }
                    if (productParamsBuilder.a == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                    if (productParamsBuilder.b == null) {
                        throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                    }
                    // The list always holds exactly one product, so the emptiness, type and
                    // package-name checks below always pass.
                    List list = Collections.singletonList(new BillingFlowParams.ProductDetailsParams(productParamsBuilder));
                    ArrayList arrayList = new ArrayList<>(list);
                    boolean hasProducts = !arrayList.isEmpty();
                    if (!hasProducts) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }

                    BillingFlowParams.ProductDetailsParams productParams = (BillingFlowParams.ProductDetailsParams) arrayList.get(0);
                    String productType = productParams.a.d;
                    for (int i = 0; i < arrayList.size(); i++) {
                        BillingFlowParams.ProductDetailsParams params2 = (BillingFlowParams.ProductDetailsParams) arrayList.get(i);
                        if (params2 == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                        // Items after the first must share the first item's type, unless either
                        // type is "play_pass_subs".
                        if (i != 0 && !params2.a.d.equals(productType) && !params2.a.d.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                    String packageNameFromProduct = productParams.a.b.optString("packageName");
                    for (BillingFlowParams.ProductDetailsParams params3 : (ArrayList<BillingFlowParams.ProductDetailsParams>) arrayList) {
                        // The package-name comparison is skipped when either product is
                        // "play_pass_subs".
                        if (!productParams.a.d.equals("play_pass_subs") && !params3.a.d.equals("play_pass_subs")
                                && !packageNameFromProduct.equals(params3.a.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All products must have the same package name.");
                        }
                    }

                    BillingFlowParams billingFlowParams = new BillingFlowParams();
                    // a is true only when the first product has a non-empty packageName.
                    billingFlowParams.a = hasProducts && !((BillingFlowParams.ProductDetailsParams) arrayList.get(0)).a.b.optString("packageName").isEmpty();
                    billingFlowParams.b = null;
                    billingFlowParams.c = null;
                    // Both checks get literal nulls, which TextUtils treats as empty, so both
                    // flags are false and this exception is never thrown.
                    boolean hasOldSkuInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                    boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                    if (hasOldSkuInfo && hasExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }

                    // No old purchase token and a proration mode of 0 keep this a plain purchase.
                    BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = new BillingFlowParams.SubscriptionUpdateParams();
                    subscriptionUpdateParams.a = null;
                    subscriptionUpdateParams.b = 0;
                    billingFlowParams.d = subscriptionUpdateParams;
                    billingFlowParams.f = new ArrayList<>();
                    billingFlowParams.g = false;
                    billingFlowParams.e = a8.u_2.r(arrayList);

                    BillingClient billingClient = paymentSubscription.billingClient;
                    BillingResult result;
                    notifyResult:
                    {
                        serviceError:
                        {
                            // When billingClient.c() is false, the purchase is skipped and result
                            // becomes t2.p_2.e.
                            if (billingClient.isReady()) {
                                ArrayList arrayList2 = new ArrayList();
                                arrayList2.addAll(billingFlowParams.f);

                                a8.u_2 productList = billingFlowParams.e;

                                Iterator iterator = arrayList2.iterator();
                                // f is always an empty list here, so skuDetails is null and the
                                // throw below is never reached.
                                SkuDetails skuDetails = (SkuDetails) (iterator.hasNext() ? iterator.next() : null);

                                Iterator iterator2 = productList.iterator();
                                // firstProduct is the single product built above, and its id and
                                // type drive the request.
                                BillingFlowParams.ProductDetailsParams firstProduct = (BillingFlowParams.ProductDetailsParams) (iterator2.hasNext() ? iterator2.next() : null);

                                if (skuDetails != null) {
                                    throw null;
                                }

                                String productId = firstProduct.a.c;
                                String skuType = firstProduct.a.d;

                                checkSupport:
                                {
                                    // The support checks run in order. The first unsupported
                                    // feature sets result and skips the launch.
                                    if (skuType.equals("subs") && !billingClient.h) {
                                        a8.i_2.f("BillingClient", "Current client doesn't support subscriptions.");
                                        result = t2.p_2.g;
                                    } else if (!(billingFlowParams.b == null && billingFlowParams.c == null
                                            && billingFlowParams.d.b == 0 && !billingFlowParams.a && !billingFlowParams.g)
                                            && !billingClient.j) {
                                        // Reached when b, c, the proration mode, a or g is set and
                                        // j is false. a is true whenever the product carries a
                                        // package name.
                                        a8.i_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                                        result = t2.p_2.b;
                                    } else if (arrayList2.size() > 1 && !billingClient.n) {
                                        // arrayList2 copies f, which is empty, so this branch
                                        // never runs.
                                        a8.i_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                                        result = t2.p_2.h;
                                    } else {
                                        // With a non-empty product list, billingClient.o is
                                        // required; otherwise result is t2.p_2.j.
                                        if (productList.isEmpty() || billingClient.o) {
                                            Callable callable;
                                            // When j is set, a bundle with the options below goes
                                            // to t2.h_2. Otherwise t2.i_2 gets only the product id
                                            // and type.
                                            if (billingClient.j) {
                                                String libraryVersion = billingClient.b;
                                                boolean supportsV9 = billingClient.k;
                                                boolean pendingPurchasesEnabled = billingClient.p;
                                                boolean alternativeBillingEnabled = billingClient.q;
                                                Bundle bundle = new Bundle();

                                                bundle.putString("playBillingLibraryVersion", libraryVersion);
                                                // Only values that differ from the defaults are put,
                                                // so the bundle carries just the options actually
                                                // set.
                                                int prorationMode = billingFlowParams.d.b;
                                                if (prorationMode != 0) {
                                                    bundle.putInt("prorationMode", prorationMode);
                                                }
                                                String accountId = billingFlowParams.b;
                                                if (!TextUtils.isEmpty(accountId)) {
                                                    bundle.putString("accountId", accountId);
                                                }
                                                String profileId = billingFlowParams.c;
                                                if (!TextUtils.isEmpty(profileId)) {
                                                    bundle.putString("obfuscatedProfileId", profileId);
                                                }
                                                if (billingFlowParams.g) {
                                                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                                }
                                                // These checks get literal nulls, so none of these
                                                // keys are ever added.
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                                }
                                                if (!TextUtils.isEmpty(billingFlowParams.d.a)) {
                                                    bundle.putString("oldSkuPurchaseToken", billingFlowParams.d.a);
                                                }
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putString("oldSkuPurchaseId", null);
                                                }
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putString("originalExternalTransactionId", null);
                                                }
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putString("paymentsPurchaseParams", null);
                                                }
                                                if (supportsV9 && pendingPurchasesEnabled) {
                                                    bundle.putBoolean("enablePendingPurchases", true);
                                                }
                                                if (alternativeBillingEnabled) {
                                                    bundle.putBoolean("enableAlternativeBilling", true);
                                                }
                                                // arrayList2 is empty here, so the else branch
                                                // builds the bundle from productList.
                                                if (!arrayList2.isEmpty()) {
                                                    ArrayList<String> arrayList3 = new ArrayList<>();
                                                    new ArrayList<>();
                                                    new ArrayList<>();
                                                    new ArrayList<>();
                                                    new ArrayList<>();

                                                    Iterator iterator3 = arrayList2.iterator();
                                                    if (iterator3.hasNext()) {
                                                        ((SkuDetails) iterator3.next()).getClass();
                                                        throw null;
                                                    }

                                                    if (!arrayList3.isEmpty()) {
                                                        bundle.putStringArrayList("skuDetailsTokens", arrayList3);
                                                    }
                                                    if (arrayList2.size() > 1) {
                                                        ArrayList<String> arrayList4 = new ArrayList<>(arrayList2.size() - 1);
                                                        ArrayList<String> arrayList12 = new ArrayList<>(arrayList2.size() - 1);

                                                        if (1 < arrayList2.size()) {
                                                            ((SkuDetails) arrayList2.get(1)).getClass();
                                                            throw null;
                                                        }
                                                        bundle.putStringArrayList("additionalSkus", arrayList4);
                                                        bundle.putStringArrayList("additionalSkuTypes", arrayList12);
                                                    }
                                                } else {
                                                    // Capacity is one less than the product count
                                                    // because the first product is not an additional
                                                    // SKU; one product gives capacity 0.
                                                    ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productList.size() - 1);
                                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                    ArrayList<String> offerTokens = new ArrayList<>();

                                                    // Every product adds its offer token, but only
                                                    // products after the first go into the additional
                                                    // lists. For example, 3 products give 3 offer tokens
                                                    // and 2 additional SKUs.
                                                    for (int i = 0; i < productList.size(); i++) {
                                                        BillingFlowParams.ProductDetailsParams product = (BillingFlowParams.ProductDetailsParams) productList.get(i);
                                                        ProductDetails details = product.a;
                                                        if (!details.f.isEmpty()) {
                                                            skuDetailsTokens.add(details.f);
                                                        }
                                                        offerTokens.add(product.b);
                                                        if (i > 0) {
                                                            additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productList.get(i)).a.c);
                                                            additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productList.get(i)).a.d);
                                                        }
                                                    }
                                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                                    if (!skuDetailsTokens.isEmpty()) {
                                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                    }
                                                    if (!additionalSkus.isEmpty()) {
                                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                    }
                                                }
                                                // The else branch above always puts the offer-token
                                                // list, so billingClient.l is required; otherwise
                                                // result is t2.p_2.i.
                                                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.l) {
                                                    result = t2.p_2.i;
                                                    break checkSupport;
                                                }
                                                if (skuDetails != null) {
                                                    throw null;
                                                }
                                                boolean hasPackageName;
                                                if (!TextUtils.isEmpty(firstProduct.a.b.optString("packageName"))) {
                                                    bundle.putString("skuPackageName", firstProduct.a.b.optString("packageName"));
                                                    hasPackageName = true;
                                                } else {
                                                    hasPackageName = false;
                                                }
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putString("accountName", null);
                                                }

                                                // A proxy package named in the activity's intent is
                                                // forwarded with its version name, or "package not
                                                // found" when it is not installed.
                                                Intent intent = inAppActivity.getIntent();
                                                if (intent == null) {
                                                    a8.i_2.f("BillingClient", "Activity's intent is null.");
                                                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                    String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                                    bundle.putString("proxyPackage", proxyPackage);
                                                    try {
                                                        String proxyVersion = billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName;
                                                        bundle.putString("proxyPackageVersion", proxyVersion);
                                                    } catch (PackageManager.NameNotFoundException e2) {
                                                        bundle.putString("proxyPackageVersion", "package not found");
                                                    }
                                                }

                                                int requestCode;
                                                // The request code comes from the first matching
                                                // capability, tried in this order: o with products,
                                                // m with a package name, k, then the fallback.
                                                if (billingClient.o && !productList.isEmpty()) {
                                                    requestCode = 17;
                                                } else if (billingClient.m && hasPackageName) {
                                                    requestCode = 15;
                                                } else if (billingClient.k) {
                                                    requestCode = 9;
                                                } else {
                                                    requestCode = 6;
                                                }

                                                callable = new t2.h_2(billingClient, requestCode, productId, skuType, billingFlowParams, bundle);
                                            } else {
                                                callable = new t2.i_2(billingClient, productId, skuType);
                                            }

                                            Handler handler = billingClient.c;
                                            // Waits up to 5000 ms for the response bundle. A
                                            // timeout or cancellation gives t2.p_2.f; any other
                                            // exception gives t2.p_2.e.
                                            Future future = billingClient.e(callable, 5000L, null, handler);
                                            try {
                                                Bundle bundle2 = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                int responseCode = a8.i_2.a("BillingClient", bundle2);
                                                String debugMessage = a8.i_2.d("BillingClient", bundle2);
                                                // A non-zero response code is posted to the client's
                                                // handler with its debug message, unless the thread
                                                // was interrupted. The shared result post below is
                                                // skipped either way.
                                                if (responseCode != 0) {
                                                    a8.i_2.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                                    BillingResult buildResult = new BillingResult();
                                                    buildResult.a = responseCode;
                                                    buildResult.b = debugMessage;
                                                    if (Thread.interrupted()) {
                                                        return;
                                                    }
                                                    billingClient.c.post(new t2.k_2(billingClient, buildResult));
                                                    return;
                                                }
                                                // On success, BUY_INTENT goes to
                                                // ProxyBillingActivity and the method returns
                                                // without posting a result.
                                                Intent intent2 = new Intent(inAppActivity, ProxyBillingActivity.class);
                                                intent2.putExtra("BUY_INTENT", (PendingIntent) bundle2.getParcelable("BUY_INTENT"));
                                                inAppActivity.startActivity(intent2);
                                            } catch (TimeoutException | CancellationException e) {
                                                a8.i_2.g("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                                result = t2.p_2.f;
                                                break notifyResult;
                                            } catch (Exception e3) {
                                                a8.i_2.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e3);
                                                break serviceError;
                                            }
                                            return;
                                        }

                                        a8.i_2.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                        result = t2.p_2.j;
                                    }
                                }
                                break notifyResult;
                            }
                        }
                        // Reached only when c() is false or launching threw a non-timeout
                        // exception.
                        result = t2.p_2.e;
                    }

                    // Thread.interrupted() also clears the interrupt flag; an interrupted thread
                    // drops the result.
                    if (!Thread.interrupted()) {
                        billingClient.c.post(new t2.k_2(billingClient, result));
                    }
                } else {
                    Toast.makeText(inAppActivity, "Purchase not found!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                FilesAdapter filesAdapter = (FilesAdapter) this.target;
                FileItem fileItem = (FileItem) this.argument;

                // Toggles the item's selection while the adapter is in selection mode.
                if (filesAdapter.selectionMode) {
                    // XOR flips the flag. The listener is notified only in selection mode, and
                    // taps outside it do nothing.
                    fileItem.isSelected = true ^ fileItem.isSelected;
                    filesAdapter.listener.onSelectionChanged();
                } else
                    return;
            }
        }
    }
}
