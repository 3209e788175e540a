/*
 * Stand-in for a helper class of the AppLovin SDK (not served by any registry here): only the two
 * small outlined helpers that the app's own classes call.
 */
package com.applovin.impl.mediation.ads;

public final class d_2 {

    private d_2() {
    }

    /** One step of a data-class hash: (hash + value) * multiplier. */
    public static int A(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    /** Appends text, then suffix, and returns the whole builder's text. */
    public static String n(StringBuilder builder, String text, char suffix) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }
}
