package app.status;

/** Joins the parts of a MediaStore sort order, such as column, collation and direction. */
public final class SqlOrderBuilder {
    private SqlOrderBuilder() {
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
