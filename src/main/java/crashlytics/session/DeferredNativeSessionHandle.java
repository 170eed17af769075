package crashlytics.session;

import android.util.Log;

import ba.v_2;

import crashlytics.session.a_2;
import crashlytics.session.f_2;

import e1.z;

import ia.c0_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps a session component that may not be available yet; until delegate is set, queries answer
 * false or a no-op session.
 */
public final class DeferredNativeSessionHandle implements a_2 {
    public static final NoOpSession NO_OP_SESSION = new NoOpSession();
    /**
     * Starts null; a, b and c read it on every call.
     */
    public final AtomicReference<a_2> delegate = new AtomicReference<>(null);
    public final ya.a_2<a_2> sessionProvider;

    public DeferredNativeSessionHandle(ya.a_2<a_2> provider) {
        this.sessionProvider = provider;
        ((v_2) provider).a(new z(this));
    }

    public static final class NoOpSession implements f_2 {
    }

    @Override
    public final f_2 a(String sessionId) {
        a_2 handle = this.delegate.get();
        // Callers get NO_OP_SESSION rather than null while nothing is set.
        return handle == null ? NO_OP_SESSION : handle.a(sessionId);
    }

    @Override
    public final boolean b() {
        a_2 handle = this.delegate.get();
        return handle != null && handle.b();
    }

    @Override
    public final boolean c(String sessionId) {
        a_2 handle = this.delegate.get();
        return handle != null && handle.c(sessionId);
    }

    // Queues the open call until the native component becomes available.
    @Override
    public final void d(String sessionId, String purpose, long timestamp, c0_2 metadata) {
        String message = bb.c_2.d("Deferring native open session: ", sessionId);
        // Level 2 is Log.VERBOSE; the message is built even when it is not logged.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        ((v_2) this.sessionProvider).a(new DeferredOpenSession(sessionId, purpose, timestamp, metadata));
    }
}
