/*
 * An event carrying an int percentage. Equality and hash depend only on that number, so two events
 * built with 40 compare equal; toString joins the prefix, the number and ")" through
 * Helpers.appendIntAndString.
 */
package app.home.weekly;

import app.util.Helpers;

public final class ShowBenchmarkEvent implements NavigationEvent {

    public final int percentage;

    public ShowBenchmarkEvent(int i) {
        percentage = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ShowBenchmarkEvent)) return false;
        return percentage == ((ShowBenchmarkEvent) obj).percentage;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(percentage);
    }

    @Override
    public final String toString() {
        return Helpers.appendIntAndString ( new StringBuilder ( "ShowBenchmark(percentage=" ), percentage, ")" );
    }
}
