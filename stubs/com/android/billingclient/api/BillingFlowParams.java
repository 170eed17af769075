/* Stand-in for Google Play Billing Library 5.x (com.android.billingclient:billing), which is not served here.
 * Only the members the app calls; it never reaches Google Play, so every purchase stays unpaid. */
package com.android.billingclient.api;

import java.util.ArrayList;

/** Fields a..g are the internal state the inlined launchBillingFlow fills and reads. */
public final class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public SubscriptionUpdateParams d;
    public a8.u_2 e;
    public ArrayList f;
    public boolean g;

    public static final class ProductDetailsParams {
        public final ProductDetails a;
        public final String b;

        public ProductDetailsParams(Builder builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class Builder {
            public ProductDetails a;
            public String b;
        }
    }

    public static final class SubscriptionUpdateParams {
        public String a;
        public int b;
    }
}
