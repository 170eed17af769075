/*
 * Drains a Kotlin sequence into a list that keeps iteration order.
 */
package app.iterables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class SequenceUtils extends SequenceBase {
    public final static List toList(Sequence sequence) {
        ArrayList destination = new ArrayList();
        // Consumes the whole sequence before returning, so an endless sequence never returns.
        for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
            Object item = iterator.next();
            destination.add(item);
        }

        // Empty and single-element results use the shared immutable list forms
        final int size = destination.size();
        // For example, zero items give emptyList(), one item gives listOf(thatItem), and three
        // items return the filled ArrayList itself, so only results with two or more items are
        // mutable.
        return size != 0 ? (size != 1 ? destination : CollectionsKt.listOf(destination.get(0))) : CollectionsKt.emptyList();
    }
}
