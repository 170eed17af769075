/*
 * Lazily maps each element of a string sequence through a line-splitting function, giving exactly
 * one result per source element. Nothing runs until iteration: each iterator() call opens its own
 * source iterator and applies the transform inside next(), so hasNext() only asks the source.
 */
package app.iterables;

import app.share.LineSplitter;

import java.util.Iterator;

import app.share.StringSequence;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class TransformingSequence<T, R> implements Sequence<R> {
    public final Sequence<T> source;
    public final Function1<T, R> transform;

    public TransformingSequence(StringSequence sequence, LineSplitter transform) {
        this.source = (Sequence<T>) sequence;
        this.transform = (Function1<T, R>) transform;
    }

    @Override
    public final Iterator<R> iterator() {
        return new Iterator<R>() {
            public final Iterator<T> sourceIterator;

            {
                // Each iterator returned by this sequence gets its own source iterator rather than
                // sharing one stored on the sequence.
                sourceIterator = TransformingSequence.this.source.iterator();
            }

            @Override
            public final R next() {
                // The transform runs only when an element is pulled, and running out of elements
                // is reported by the source iterator's next().
                return TransformingSequence.this.transform.invoke(sourceIterator.next());
            }

            @Override
            public final boolean hasNext() {
                return sourceIterator.hasNext();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
