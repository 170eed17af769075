/* Stand-in for an internal class of Google Play Billing Library 5.x (no public name; kept under the name
 * the app's inlined billing code calls). Play Billing is not served here; nothing here reaches Google Play. */
package t2;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient;

import java.util.concurrent.Callable;

/** Internal plain buy-intent request of the billing client. */
public final class i_2 implements Callable<Bundle> {
    public i_2(BillingClient client, String productId, String productType) {
    }

    @Override
    public Bundle call() {
        throw new UnsupportedOperationException("Play Billing is not available");
    }
}
