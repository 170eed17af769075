package closing;

import java.io.Closeable;

/** Closes a resource at the end of a use block: kotlin.io.CloseableKt.closeFinally. */
public final class CloseHelper {
    private CloseHelper() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
