/* Stand-in for an internal class of Google Play Billing Library 5.x (no public name; kept under the name
 * the app's inlined billing code calls). Play Billing is not served here; nothing here reaches Google Play. */
package a8;

import java.util.ArrayList;
import java.util.Collection;

/** Internal immutable list of the billing library; r = copyOf. */
public final class u_2 extends ArrayList<Object> {
    private u_2(Collection<?> items) {
        super(items);
    }

    public static u_2 r(Collection<?> items) {
        return new u_2(items);
    }
}
