/*
 * Defines a stateless TotalUsageEvent with one shared instance. Any two instances compare equal,
 * hash to one fixed constant and print the class name, so it behaves as a single value in
 * comparisons and sets.
 */
package app.overview;

public final class HideUsageAccessPermission implements TotalUsageEvent {
    public static final HideUsageAccessPermission INSTANCE = new HideUsageAccessPermission();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof HideUsageAccessPermission;
    }

    @Override
    public final int hashCode() {
        return 911064167;
    }

    @Override
    public final String toString() {
        return "HideUsageAccessPermission";
    }
}
