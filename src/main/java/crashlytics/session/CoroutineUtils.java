package crashlytics.session;

import android.util.Log;

import dd.a1_2;
import dd.c1_2;
import dd.e0_2;
import dd.j_2;
import dd.k_2;
import dd.m0_2;
import dd.n_2;
import dd.p_2;
import dd.q_2;
import dd.r_2;

import f8.b2_2;
import f8.e2_2;

import j8.i_2;

import java.util.List;
import java.util.concurrent.CancellationException;

import t7.kk0;
import t7.kq;
import t7.kr0;
import t7.r90;
import t7.s90;
import t7.uq;

import vc.l_2;

import z7.ia_2;

/**
 * Holds unrelated static helpers (coroutine resumption, hex, rounding, logging) next to its
 * interface methods.
 */
public final class CoroutineUtils implements b2_2, kr0, j8.a_2 {

    public static final CoroutineUtils MAIN_INSTANCE = new CoroutineUtils();
    public static final CoroutineUtils IO_INSTANCE = new CoroutineUtils();

    public CoroutineUtils() {
        super();
    }

    public CoroutineUtils(int i) {
    }

    // Passes the exception to the context's handler, falling back to the global handler.
    public static final void handleCoroutineException(oc.f_2 context, Throwable exception) {
        // The try covers only the lookup and the handler call, so a failing handler still falls
        // through to r_2.a.
        try {
            q_2 exceptionHandler = context.get(q_2.a_2.t);
            if (exceptionHandler != null) {
                exceptionHandler.handleException(context, exception);
                return;
            }
        } catch (Throwable cause) {
            // If the handler rethrows the same exception it passes on unchanged; otherwise the
            // handler's failure is wrapped and combined with the original.
            if (exception != cause) {
                RuntimeException newException = new RuntimeException("Exception while trying to handle coroutine exception", cause);
                v9.a_2.b(newException, exception);
                exception = newException;
            }
            r_2.a(context, exception);
            return;
        }
        r_2.a(context, exception);
    }

    public static final y6.e_2 UNDEFINED_SENTINEL = new y6.e_2("UNDEFINED");

    // Resumes the continuation, dispatching it or running it on this thread's event loop.
    public static final void resumeWithResult(oc.d_2 continuation, Object value, l_2 callbacks) {
        // Only fd.d_2 continuations get dispatch handling; any other resumes directly with the raw
        // value.
        if (continuation instanceof fd.d_2) {
            fd.d_2 dispatched = (fd.d_2) continuation;
            Throwable exception = mc.d_2.a(value);
            // A failure becomes j_2, a success with callbacks becomes k_2, and otherwise the value
            // passes as is.
            Object data = (exception == null)
                    ? ((callbacks != null)
                    ? new k_2(value, callbacks)
                    : value)
                    : new j_2(exception);
            p_2 dispatcherQueue = dispatched.w;
            dispatched.getContext();
            // When h0() is true the result is stored and the dispatcher runs the continuation
            // instead of this thread.
            if (dispatcherQueue.h0()) {
                dispatched.y = data;
                dispatched.v = 1;
                dispatched.w.c(dispatched.getContext(), dispatched);
                return;
            }

            // One event loop per thread, created on first use.
            ThreadLocal<e0_2> loops = a1_2.a;
            e0_2 eventLoop = loops.get();
            if (eventLoop == null) {
                eventLoop = new dd.b_2(Thread.currentThread());
                loops.set(eventLoop);
            }

            long useCount = eventLoop.u;
            // The count moves in steps of 2^32; at 2^32 or more the loop is already in use here,
            // so the work is queued rather than run nested.
            if (useCount >= 4294967296L) {
                dispatched.y = data;
                dispatched.v = 1;
                eventLoop.j0(dispatched);
                return;
            }
            // Example: 0 becomes 4294967296; every exit below calls i0() exactly once to balance
            // this.
            eventLoop.u = 4294967296L + useCount;

            try {
                m0_2 parentJob = dispatched.getContext().get(m0_2.b_2.t);
                // A cancelled parent job turns the resume into a cancellation failure, and value
                // is not delivered.
                if (parentJob != null && !parentJob.a()) {
                    CancellationException cancellation = parentJob.t();
                    dispatched.a(data, cancellation);
                    dispatched.c(q7.a_2.h(cancellation));
                } else {
                    oc.d_2 delegate = dispatched.x;
                    Object result = dispatched.z;
                    oc.f_2 delegateContext = delegate.getContext();
                    Object valueObject = fd.q_2.b(delegateContext, result);
                    c1_2 node;
                    // The saved context value is restored in finally only when no node took it
                    // over, or node.J() allows it.
                    if (valueObject != fd.q_2.a_5) {
                        node = n_2.b(delegate, delegateContext, valueObject);
                    } else {
                        node = null;
                    }
                    try {
                        dispatched.x.c(value);
                    } finally {
                        if ((node == null) || node.J()) {
                            fd.q_2.a(delegateContext, valueObject);
                        }
                    }
                }
                // Runs queued tasks until k0() reports none left.
                while (eventLoop.k0()) {
                }
            } catch (Throwable throwable) {
                try {
                    dispatched.g(throwable, null);
                } catch (Throwable rethrown) {
                    eventLoop.i0();
                    throw rethrown;
                }
            }
            eventLoop.i0();
        } else {
            continuation.c(value);
        }
    }

    /**
     * Flag i4 takes precedence over h4; with neither set the tier is s90.e.
     */
    public static r90 selectDeviceTier() {
        kq primaryFlag = uq.i4;
        q6.p_2 settings = q6.p_2.d;
        if ((Boolean) settings.c.a(primaryFlag)) {
            return s90.c;
        }
        kq secondaryFlag = uq.h4;
        if ((Boolean) settings.c.a(secondaryFlag)) {
            return s90.a;
        }
        return s90.e;
    }

    @Override
    public Object zza_2() {
        List list = e2_2.a;
        return ia_2.u.zza().w();
    }

    /**
     * Indexed by a nibble, so only 0 to 15 are valid.
     */
    public static final char[] HEX_DIGITS_UPPER = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F',
    };

    public static final char[] HEX_DIGITS_LOWER = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f',
    };

    public static final int[] SAMPLE_RATES = {
            48000, 44100, 32000,
    };

    public static final int[] CHANNEL_COUNTS = {
            2, 1, 2, 3, 3, 4, 4, 5,
    };

    public static final kk0 ZERO_SOURCE = new kk0(0);

    public static final CoroutineUtils DEFAULT_INSTANCE = new CoroutineUtils();

    public static final CoroutineUtils FALLBACK_INSTANCE = new CoroutineUtils();

    /**
     * Expects min <= max; otherwise an x below min returns min. Example: clampInt(15, 0, 10) is
     * 10.
     */
    public static int clampInt(int x, int min, int max) {
        if (x < min) {
            return min;
        }
        if (x > max) {
            return max;
        }
        return x;
    }

    /**
     * Rounds up for x above -16384: the int cast truncates toward zero, so the offset keeps the
     * sum positive. 1.2 gives 2, 1.0 gives 1.
     */
    public static int roundToIntOffset(float x) {
        return (int) (x + 16384.999999999996) - 16384;
    }

    /**
     * Rounds down for x at or above -16384: -1.5 gives 16382.5, truncated to 16382, so -2.
     */
    public static int roundToIntFast(float x) {
        return (int) (x + 16384.0) - 16384;
    }

    /**
     * Two lowercase digits per byte, high nibble first: {0x1F, 0xA0} gives "1fa0"; an empty array
     * gives "".
     */
    public static String bytesToHex(byte[] data) {
        char[] hex_characters = new char[data.length * 2];
        int i = 0;
        for (int index = 0; index < data.length; index++) {
            // Masking makes the byte unsigned; a negative byte shifted without it would index far
            // past the table.
            int byte_value = data[index] & 0xFF;
            int next = i + 1;
            char[] digits = HEX_DIGITS_LOWER;
            hex_characters[i] = digits[byte_value >>> 4];
            i = next + 1;
            hex_characters[next] = digits[byte_value & 0xF];
        }
        return new String(hex_characters);
    }

    public static String bytesToHexUpper(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // The mask drops sign-extended bits before shifting, so the index stays 0 to 15.
            sb.append(HEX_DIGITS_UPPER[(data[i] & 0xF0) >>> 4]);
            sb.append(HEX_DIGITS_UPPER[data[i] & 0xF]);
        }
        return sb.toString();
    }

    /**
     * Empty input gives an empty array; a non-hex pair throws NumberFormatException, and "ff"
     * yields byte -1.
     */
    public static byte[] hexToBytes(String hex_string) {
        int length = hex_string.length();
        if ((length % 2) != 0) {
            throw new IllegalArgumentException("Hex string has odd number of characters");
        }
        byte[] data = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            String substring = hex_string.substring(i, i + 2);
            data[i / 2] = (byte) Integer.parseInt(substring, 16);
        }
        return data;
    }

    /**
     * Levels 4 (INFO) and above always log; lower levels depend on the tag's configured level.
     */
    public boolean isLoggable(int i) {
        return 4 <= i || Log.isLoggable("FirebaseCrashlytics", i);
    }

    @Override
    public void e(Object obj) {
        ((r6.p_2) obj).Y2();
    }

    public void logDebug(String str) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", str, null);
        }
    }

    @Override
    public Object i(i_2 task) {
        return task.p();
    }

    public void logVerbose(String str) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", str, null);
        }
    }

    public void logWarning(String str, Exception exc) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", str, exc);
        }
    }
}
