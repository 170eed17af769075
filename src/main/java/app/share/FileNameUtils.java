/*
 * Static pass-throughs to kotlin.text.StringsKt that fix the optional arguments Kotlin callers
 * would otherwise take as defaults, such as case-sensitive matching and no split limit.
 */
package app.share;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * The kotlin.text string functions the app calls, under the names it calls them by.
 */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static boolean contains(String text, String other) {
        // Case-sensitive, since ignoreCase is passed as false.
        return StringsKt.contains(text, other, false);
    }

    public static List<String> split(String text, String[] delimiters) {
        // Case-sensitive with limit 0, which places no cap on the number of pieces.
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** The name without its last dot and what follows it. */
    public static String getBaseName(String name) {
        // The whole name is the fallback when there is no dot: "archive.tar.gz" gives
        // "archive.tar" and "README" stays "README".
        return StringsKt.substringBeforeLast(name, '.', name);
    }

    public static int indexOfFrom(int startIndex, String text, String other, boolean ignoreCase) {
        // startIndex comes first here, unlike in StringsKt.indexOf.
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }

    /** The ranges of text between the delimiters (the first delimiter that matches at a position wins). */
    public static StringSequence rangesDelimitedBy(String text, String[] delimiters, boolean ignoreCase, int limit) {
        return new StringSequence(text, limit, new DelimiterSplitter(ArraysKt.asList(delimiters), ignoreCase));
    }

    public static String substring(CharSequence text, IntRange range) {
        // The range's end is inclusive, so 0..0 yields the first character; this matches the
        // ranges StringSequence produces.
        return StringsKt.substring(text, range);
    }

    /** Whether other, from otherOffset, starts with the first length characters of text. */
    public static boolean regionMatches(String text, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatches(text, 0, other, otherOffset, length, ignoreCase);
    }

    /** indexOf from startIndex; mask is the default-argument mask of the call and is not used. */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }
}
