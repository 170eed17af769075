/*
 * Locates the next delimiter for a delimiter-based split. Given a CharSequence and a start index,
 * it returns a Pair of the match index and the matched delimiter's length, or null when nothing
 * matches. One case-sensitive delimiter takes a single indexOf search. Any other setup scans
 * position by position and tries each delimiter at every position. The instance holds only the
 * delimiter list and the case flag, so it can answer repeated calls with different start indexes.
 */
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
        int index = ((Number) startIndex).intValue();
        Checks.checkNotNullParameter("$this$$receiver", charSequence);
        final List<String> delimiters = this.delimiters;
        boolean ignoreCase = this.ignoreCase;
        // The fast path is taken only for exactly one delimiter compared with case. An empty list
        // goes to the scan, finds nothing and yields null.
        if (ignoreCase || delimiters.size() != 1) {
            // Negative starts are clamped to 0 here; the fast path passes the start through
            // unchanged.
            index = index < 0 ? 0 : index;
            // The range runs up to length inclusive, so an empty delimiter can still match at the
            // very end of the text.
            IntProgression range = new IntRange(index, charSequence.length());
            if (charSequence instanceof String) {
                int last = range.getLast();
                int step = range.getStep();
                pair = null;
                // A start above length makes start > last, so the loop is skipped and pair stays
                // null.
                if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                    while (true) {
                        String found = null;
                        Iterator<String> delimiterIterator = delimiters.iterator();
                        // Delimiters are tried in list order, and the first match wins. With the
                        // list CR LF, LF, CR and the text a, CR, LF, b, index 1 matches CR LF
                        // first and yields (1, 2), not a lone CR.
                        while (delimiterIterator.hasNext()) {
                            String delimiter = delimiterIterator.next();
                            // The delimiter is the receiver from offset 0, and the text is
                            // compared from index.
                            if (StringUtils.regionMatches(0, index, delimiter.length(), delimiter, (String) charSequence, ignoreCase)) {
                                found = delimiter;
                                break;
                            }
                        }
                        // Positions go left to right, so the earliest index where any delimiter
                        // matches wins over a later, longer match.
                        if (found != null) {
                            pair = new Pair(Integer.valueOf(index), found);
                            break;
                        } else if (index == last) {
                            break;
                        } else {
                            index += step;
                        }
                    }
                }
            } else {
                // Non-String sequences take the same scan but compare through
                // FileNameUtils.regionMatches, delimiter first and text second.
                int last = range.getLast();
                int step = range.getStep();
                pair = null;
                if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                    while (true) {
                        String found = null;
                        Iterator<String> delimiterIterator = delimiters.iterator();
                        while (delimiterIterator.hasNext()) {
                            String delimiter = delimiterIterator.next();
                            if (FileNameUtils.regionMatches(delimiter, charSequence, index, delimiter.length(), ignoreCase)) {
                                found = delimiter;
                                break;
                            }
                        }
                        if (found != null) {
                            pair = new Pair(Integer.valueOf(index), found);
                            break;
                        } else if (index == last) {
                            break;
                        } else {
                            index += step;
                        }
                    }
                }
            }
        } else {
            int size = delimiters.size();
            if (size == 0) {
                throw new NoSuchElementException("List is empty.");
            }
            if (size != 1) {
                throw new IllegalArgumentException("List has more than one element.");
            }
            String delimiter = delimiters.get(0);
            // One case-sensitive search from the start index; a negative result means no match.
            int indexOf = FileNameUtils.indexOf(charSequence, delimiter, index, false, 4);
            pair = indexOf >= 0 ? new Pair(Integer.valueOf(indexOf), delimiter) : null;
        }
        // The caller gets the match length instead of the delimiter string: "ab" found at 5
        // becomes (5, 2).
        return pair != null ? new Pair(pair.getFirst(), Integer.valueOf(((String) pair.getSecond()).length())) : null;
    }
}
