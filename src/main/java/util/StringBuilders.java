package util;

public final class StringBuilders {

    private StringBuilders() {
    }

    /** Appends value, then suffix, and returns the builder's text. */
    public static String appendAndBuild(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
