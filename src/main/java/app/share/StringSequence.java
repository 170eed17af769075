/*
 * Splits a text lazily into IntRange slices. The iterator asks getNextMatch for the next delimiter
 * from its search position and returns the text between the previous delimiter's end and this
 * one's start. Ranges have inclusive ends and suit substring(CharSequence, IntRange);
 * rangesDelimitedBy in FileNameUtils builds one with a DelimiterSplitter.
 */
package app.share;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

/**
 * The ranges of input between the matches that getNextMatch finds, read lazily. getNextMatch is
 * called as (input, startIndex) and returns (index, length) of the next match, or null.
 * With limit > 0, at most limit ranges are made and the last one runs to the end.
 */
public final class StringSequence implements Sequence<IntRange> {
    public final CharSequence input;
    public final int limit;
    public final Function2<CharSequence, Integer, Pair<Integer, Integer>> getNextMatch;

    public StringSequence(CharSequence input, int limit, Function2 getNextMatch) {
        this.input = input;
        this.limit = limit;
        this.getNextMatch = getNextMatch;
    }

    @Override
    public Iterator<IntRange> iterator() {
        return new Iterator<IntRange>() {
            // currentStartIndex is where the next slice begins. nextSearchIndex is where
            // getNextMatch looks next and becomes -1 once the last slice is made. nextItem caches
            // a computed slice until next() takes it.
            int currentStartIndex = 0;
            int nextSearchIndex = 0;
            int counter = 0;
            IntRange nextItem;

            private void calcNext() {
                if (nextSearchIndex < 0) {
                    return;
                }
                Pair<Integer, Integer> match = null;
                // With limit 2 on "a,b,c", the first call finds the comma at 1 and gives 0..0. The
                // second call reaches counter 2, skips the search and gives 2..4, that is "b,c".
                if (!((limit > 0 && ++counter >= limit) || nextSearchIndex > input.length())) {
                    match = getNextMatch.invoke(input, nextSearchIndex);
                }
                if (match == null) {
                    // The final slice runs to the end even when it is empty: "a," ends with 2..1,
                    // an empty string.
                    nextItem = new IntRange(currentStartIndex, input.length() - 1);
                    nextSearchIndex = -1;
                } else {
                    int index = match.getFirst();
                    int length = match.getSecond();
                    nextItem = new IntRange(currentStartIndex, index - 1);
                    currentStartIndex = index + length;
                    // A zero-length match moves the search one step forward, so the same position
                    // is not matched again forever.
                    nextSearchIndex = currentStartIndex + (length == 0 ? 1 : 0);
                }
            }

            @Override
            public boolean hasNext() {
                if (nextItem == null) {
                    calcNext();
                }
                return nextItem != null;
            }

            @Override
            public IntRange next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                IntRange item = nextItem;
                nextItem = null;
                return item;
            }
        };
    }
}
