/* Stand-in for Google Play Billing Library 5.x (com.android.billingclient:billing), which is not served here.
 * Only the members the app calls; it never reaches Google Play, so every purchase stays unpaid. */
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.List;

/** Internal fields: b the product JSON, c product id, d product type, f serialized doc id. The stand-in
 * never creates one (no product is ever fetched). */
public final class ProductDetails {
    public JSONObject b;
    public String c;
    public String d;
    public String f;
    private OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private List<SubscriptionOfferDetails> subscriptionOfferDetails;

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /** a = offer token (internal field). */
    public static final class OneTimePurchaseOfferDetails {
        public String a;
    }

    public static final class SubscriptionOfferDetails {
        private String offerToken;

        public String getOfferToken() {
            return offerToken;
        }
    }
}
