package util;

public final class TextUtil {
    private TextUtil() {
    }

    /** The message prefix followed by the value, as in an error text naming what was received. */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }
}
