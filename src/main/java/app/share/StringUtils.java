/*
 * Static, stateless string helpers used by the share and split code: a blank test, case-aware
 * suffix and region comparisons, and replace-all. endsWith builds on regionMatches, and replaceAll
 * finds matches through FileNameUtils.indexOfFrom, treating a negative result as not found.
 */
package app.share;

import kotlin.text.CharsKt;

import kotlin.collections.IntIterator;

import runtime.Checks;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import java.util.Collection;
import java.util.Iterator;

public class StringUtils {
    /**
     * Empty text counts as blank. Otherwise the scan stops at the first non-whitespace character,
     * using the Kotlin Char.isWhitespace rules.
     */
    public static final boolean isBlank(String text) {
        Checks.checkNotNullParameter("<this>", text);
        int length = text.length();
        boolean blank = true;
        if (length != 0) {
            IntProgression indices = new IntRange(0, text.length() - 1);
            boolean allWhitespace = true;
            if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                Iterator iterator = indices.iterator();
                while (iterator.hasNext()) {
                    if (!CharsKt.isWhitespace(text.charAt(((IntIterator) iterator).nextInt()))) {
                        allWhitespace = false;
                        break;
                    }
                }
            }
            if (!allWhitespace) {
                blank = false;
            }
        }
        return blank;
    }

    public static final boolean endsWith(String text, String suffix, boolean ignoreCase) {
        Checks.checkNotNullParameter("<this>", text);
        Checks.checkNotNullParameter("suffix", suffix);
        boolean endsWith;
        if (!ignoreCase) {
            endsWith = text.endsWith(suffix);
        } else {
            // Compares the last suffix.length() characters of text with the suffix. For
            // "Photo.JPG" and ".jpg" the offset is 9 - 4 = 5, and ".JPG" matches ignoring case. A
            // suffix longer than text gives a negative offset, and the comparison returns false.
            endsWith = regionMatches(text.length() - suffix.length(), 0, suffix.length(), text, suffix, true);
        }
        return endsWith;
    }

    /**
     * The offsets index receiver and other respectively, and length characters are compared.
     * Out-of-range offsets make String.regionMatches return false rather than throw.
     */
    public static final boolean regionMatches(int thisOffset, int otherOffset, int length, String receiver, String other, boolean ignoreCase) {
        Checks.checkNotNullParameter("<this>", receiver);
        Checks.checkNotNullParameter("other", other);
        boolean regionMatches;
        if (!ignoreCase) {
            regionMatches = receiver.regionMatches(thisOffset, other, otherOffset, length);
        } else {
            regionMatches = receiver.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
        }
        return regionMatches;
    }

    public static String replaceAll(String text, String oldValue, String newValue) {
        Checks.checkNotNullParameter("newValue", newValue);
        int startIndex = 0;
        // Without a first match the input is returned as it is, with no builder made.
        int endIndex = FileNameUtils.indexOfFrom(0, text, oldValue, false);
        if (endIndex >= 0) {
            int oldValueLength = oldValue.length();
            // The step is the old value's length, so matches never overlap; an empty old value
            // still advances by 1.
            int searchStep = 1;
            if (oldValueLength >= 1) {
                searchStep = oldValueLength;
            }
            int newRange = text.length() - oldValueLength;
            // A negative sum means the int size overflowed, so an OutOfMemoryError is raised
            // before any allocation.
            if (newRange + newValue.length() < 0) {
                throw new OutOfMemoryError();
            }
            StringBuilder sb = new StringBuilder(newValue.length() + newRange);
            do {
                // For replaceAll("a.b.c", ".", "/"): the match at 1 appends "a/", the match at 3
                // appends "b/", and no further match is found, so the tail "c" gives "a/b/c".
                sb = sb.append(text, startIndex, endIndex).append(newValue);
                startIndex = endIndex + oldValueLength;
                // A match at or past the end leaves nothing to search, so the loop stops there.
                if (endIndex >= text.length()) {
                    break;
                }
                endIndex = FileNameUtils.indexOfFrom(endIndex + searchStep, text, oldValue, false);
            } while (endIndex > 0);
            // The text after the last match is appended unchanged.
            text = sb.append(text, startIndex, text.length()).toString();
            Checks.checkNotNullExpressionValue("stringBuilder.append(this, i, length).toString()", text);
        }
        return text;
    }

    public static boolean startsWith(String text, String prefix) {
        Checks.checkNotNullParameter("<this>", text);
        Checks.checkNotNullParameter("prefix", prefix);
        return text.startsWith(prefix);
    }
}
