/*
 * Lets a Java for-each loop walk a string sequence; iterator() hands back the sequence's own
 * iterator.
 */
package app.iterables;

import java.util.Iterator;

import app.share.StringSequence;
import kotlin.sequences.Sequence;

public final class IterableWrapper implements Iterable<Object>{
	public final Sequence source;

	public IterableWrapper(StringSequence sequence) {
		this.source = sequence;
	}

	@Override
	public final Iterator<Object> iterator() {
		return source.iterator();
	}
}
