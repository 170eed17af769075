/*
 * A listener with a single notifyEvent() callback, plus an empty nested Info type.
 */
package listening;

/** A listener told of an event (StatusCodes). */
public interface EventListener {
    void notifyEvent();

    /** What the event concerns. */
    final class Info {
    }
}
