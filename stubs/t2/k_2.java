/* Stand-in for an internal class of Google Play Billing Library 5.x (no public name; kept under the name
 * the app's inlined billing code calls). Play Billing is not served here; nothing here reaches Google Play. */
package t2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/** Internal runnable that hands a launch result to the client's PurchasesUpdatedListener (the stand-in has none). */
public final class k_2 implements Runnable {
    public k_2(BillingClient client, BillingResult result) {
    }

    @Override
    public void run() {
    }
}
