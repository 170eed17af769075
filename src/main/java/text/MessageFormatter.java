package text;

/** Joins a message and its value, as FileItemDaoImpl's error messages use it. */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String concat(String message, String value) {
        return message + value;
    }
}
