package ordering;

/** Compares two values, as the comparators use it: kotlin.comparisons.ComparisonsKt.compareValues. */
public final class CharUtils {
    private CharUtils() {
    }

    public static int compareValues(long first, long second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
