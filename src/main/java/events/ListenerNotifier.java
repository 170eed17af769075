/*
 * Holds only the Event callback type; the private constructor keeps the holder from being created.
 */
package events;

/** Hands an event to each registered listener. */
public final class ListenerNotifier {
    private ListenerNotifier() {
    }

    /** One event, applied to a listener. */
    public interface Event {
        void invoke(Object listener);
    }
}
