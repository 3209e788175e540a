package h9;

import java.util.Arrays;

/** Kotlin's array helpers under their shrunk names. */
public final class h_2 {
    private h_2() {
    }

    /** The elements as text, "[a, b]", as Kotlin's contentToString gives them ("null" for null). */
    public static String S(Object[] array) {
        return Arrays.toString(array);
    }
}
