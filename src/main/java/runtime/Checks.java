/*
 * Static wrappers that take the name first and pass it to Intrinsics second, since Intrinsics
 * wants the value first. Several aliases share each target, so any of them performs the same
 * check. Each wrapper returns quietly for a non-null value and lets Intrinsics throw for null.
 */
package runtime;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null-check intrinsics under the names the listeners call them by, name first: each one
 * hands on to kotlin.jvm.internal.Intrinsics.
 */
public final class Checks {
    /**
     * Null-safe equality: two nulls are equal, and a single null equals nothing; otherwise the
     * result is first.equals(second).
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Throws for null without naming anything.
     */
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /**
     * The parameter forms report name in the exception message as the parameter that was null.
     */
    public static void checkNotNullParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterIsNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void requireNonNullParam(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void paramNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * The expression forms report name as the expression whose value was null.
     */
    public static void checkNotNullExpressionValue(String name, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, name);
    }

    public static void checkExpressionNotNull(String name, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, name);
    }

    public static void checkExpressionValueIsNotNull(String name, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, name);
    }

    public static void checkValueNotNull(String name, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, name);
    }

    public static void requireNonNullValue(String name, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, name);
    }

    public static void valueNotNull(String name, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, name);
    }

    /**
     * Never returns: it always throws, naming the lateinit property that was read before being
     * set.
     */
    public static void throwUninitializedPropertyAccessException(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
