/*
 * Drops a leading number of characters from a string, clamping the count to the string's length.
 */
package app.share;

import kotlin.jvm.internal.Intrinsics;

public class StringSlices {
    // Returns the string without its first takeCount characters, or an empty string when takeCount exceeds the length.
    public static final String drop(int takeCount, String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // A negative count fails with IllegalArgumentException; drop(2, "abc") gives "c" and
        // drop(0, s) gives all of s.
        if (!(takeCount >= 0)) {
            String message = "Requested character count " + takeCount + " is less than zero.";
            throw new IllegalArgumentException(message);
        }
        int length = str.length();
        // Clamping to the length makes an oversized count return "" rather than letting substring
        // throw, e.g. 5 on "abc".
        if (takeCount > length) {
            takeCount = length;
        }
        String substring = str.substring(takeCount);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
        return substring;
    }
}
