/* Stand-in for Google Play Billing Library 5.x (com.android.billingclient:billing), which is not served here.
 * Only the members the app calls; it never reaches Google Play, so every purchase stays unpaid. */
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/** The client's internal fields (feature flags h..q, library version b, handler c, context e) keep the names
 * the inlined launchBillingFlow reads. The stand-in is never connected: isReady() is false. */
public abstract class BillingClient {
    public boolean h, j, k, l, m, n, o, p, q;
    public String b;
    public Handler c;
    public Context e;

    public boolean isReady() {
        return false;
    }

    /** Internal executor of the real client; never reached while isReady() is false. */
    public Future e(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        throw new UnsupportedOperationException("Play Billing is not available");
    }
}
