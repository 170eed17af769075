/* Stand-in for an internal class of Google Play Billing Library 5.x (no public name; kept under the name
 * the app's inlined billing code calls). Play Billing is not served here; nothing here reaches Google Play. */
package t2;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;

import java.util.concurrent.Callable;

/** Internal buy-intent request (with extra params) of the billing client. */
public final class h_2 implements Callable<Bundle> {
    public h_2(BillingClient client, int apiVersion, String productId, String productType, BillingFlowParams params, Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        throw new UnsupportedOperationException("Play Billing is not available");
    }
}
