package app.share;

import kotlin.jvm.functions.Function2;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import runtime.Checks;
import kotlin.jvm.internal.Lambda;

import kotlin.Pair;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Called as (text, startIndex). Returns (index, length) of the earliest delimiter at or after
 * startIndex, or null when none matches.
 */
public final class DelimiterSplitter extends Lambda implements Function2 {
    public final List<String> delimiters;
    public final boolean ignoreCase;

    public DelimiterSplitter(List<String> delimiters, boolean ignoreCase) {
        super(2);
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
    }

    // Finds the first delimiter at or after the start index; returns its index and length
    @Override
    public final Object invoke(Object receiver, Object startIndex) {
        Pair pair;
        CharSequence charSequence = (CharSequence) receiver;
        int startIndex2 = ((Number) startIndex).intValue();
        Checks.checkNotNullParameter("$this$$receiver", charSequence);
        final List<String> delimiters2 = this.delimiters;
        boolean ignoreCase2 = this.ignoreCase;
        // The general scan runs when case is ignored or there are several delimiters. A single
        // case-sensitive delimiter takes the plain indexOf path below.
        if (ignoreCase2 || delimiters2.size() != 1) {
            // A negative start is clamped to 0.
            startIndex2 = startIndex2 < 0 ? 0 : startIndex2;
            // The range ends at length itself, so the scan also tries the position just past the
            // last character.
            IntProgression it = new IntRange(startIndex2, charSequence.length());
            // Strings are compared with String.regionMatches; other CharSequences go through
            // FileNameUtils.regionMatches.
            if (charSequence instanceof String) {
                int i = it.getLast();
                int step = it.getStep();
                pair = null;
                if ((step > 0 && startIndex2 <= i) || (step < 0 && i <= startIndex2)) {
                    while (true) {
                        String found = null;
                        // At each position the delimiters are tried in list order, and the first
                        // match wins. A delimiter listed before a longer one it prefixes hides
                        // that one.
                        Iterator<String> it2 = delimiters2.iterator();
                        while (it2.hasNext()) {
                            String it3 = it2.next();
                            // The delimiter is the receiver from offset 0, and the text is
                            // compared from startIndex2.
                            if (StringUtils.regionMatches(0, startIndex2, it3.length(), it3, (String) charSequence, ignoreCase2)) {
                                found = it3;
                                break;
                            }
                        }
                        if (found != null) {
                            pair = new Pair(Integer.valueOf(startIndex2), found);
                            break;
                        } else if (startIndex2 == i) {
                            break;
                        } else {
                            startIndex2 += step;
                        }
                    }
                }
            } else {
                int i2 = it.getLast();
                int step2 = it.getStep();
                pair = null;
                if ((step2 > 0 && startIndex2 <= i2) || (step2 < 0 && i2 <= startIndex2)) {
                    while (true) {
                        String found2 = null;
                        Iterator<String> it4 = delimiters2.iterator();
                        while (it4.hasNext()) {
                            String it5 = it4.next();
                            if (FileNameUtils.regionMatches(it5, charSequence, startIndex2, it5.length(), ignoreCase2)) {
                                found2 = it5;
                                break;
                            }
                        }
                        if (found2 != null) {
                            pair = new Pair(Integer.valueOf(startIndex2), found2);
                            break;
                        } else if (startIndex2 == i2) {
                            break;
                        } else {
                            startIndex2 += step2;
                        }
                    }
                }
            }
        } else {
            int size = delimiters2.size();
            if (size == 0) {
                throw new NoSuchElementException("List is empty.");
            }
            if (size != 1) {
                throw new IllegalArgumentException("List has more than one element.");
            }
            String delimiter = delimiters2.get(0);
            int indexOf = FileNameUtils.indexOf(charSequence, delimiter, startIndex2, false, 4);
            pair = indexOf >= 0 ? new Pair(Integer.valueOf(indexOf), delimiter) : null;
        }
        // The matched delimiter is replaced by its length. For example, "\r\n" found at 5 gives
        // (5, 2).
        return pair != null ? new Pair(pair.getFirst(), Integer.valueOf(((String) pair.getSecond()).length())) : null;
    }
}
