/* Stand-in for an internal class of Google Play Billing Library 5.x (no public name; kept under the name
 * the app's inlined billing code calls). Play Billing is not served here; nothing here reaches Google Play. */
package t2;

import com.android.billingclient.api.BillingResult;

/** Internal BillingResult constants of the billing client. */
public final class p_2 {
    public static final BillingResult b = result(-2), e = result(-1), f = result(-3), g = result(-2), h = result(-2), i = result(-2), j = result(-2);

    private static BillingResult result(int code) {
        BillingResult r = new BillingResult();
        r.a = code;
        r.b = "Play Billing is not available";
        return r;
    }
}
