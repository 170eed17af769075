package util;

/**
 * Name of a FileType code, as FileItemDaoImpl's error message prints it: 1 VIDEO ... 7 OTHER,
 * 0 "null".
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String typeName(int code) {
        return code >= 1 && code <= 7 ? model.FileType.values()[code - 1].name() : "null";
    }
}
