package crashlytics.session;

import crashlytics.session.a_2;

import ia.c0_2;

/**
 * Captures the open-session arguments so they can be replayed once the provider supplies a handle.
 */
public final class DeferredOpenSession implements ya.a_2.a_3 {
    public final c0_2 metadata;
    public final String sessionId;
    public final String sessionTag;
    public final long timestamp;

    public DeferredOpenSession(String sessionId, String sessionTag, long timestamp, c0_2 metadata) {
        this.sessionId = sessionId;
        this.sessionTag = sessionTag;
        this.timestamp = timestamp;
        this.metadata = metadata;
    }

    /**
     * Replays the captured arguments, unchanged, on the handle's a_2.
     */
    @Override
    public final void d(ya.b_2 handle) {
        ((a_2) handle.get()).d(sessionId, sessionTag, timestamp, metadata);
    }
}
