/* Stand-in for an internal class of Google Play Billing Library 5.x (no public name; kept under the name
 * the app's inlined billing code calls). Play Billing is not served here; nothing here reaches Google Play. */
package a8;

import android.os.Bundle;
import android.util.Log;

/** Internal BillingHelper: a = response code of a bundle, d = its debug message, f/g = log a warning. */
public final class i_2 {
    public static int a(String tag, Bundle bundle) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 6);
    }

    public static String d(String tag, Bundle bundle) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    public static void g(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
