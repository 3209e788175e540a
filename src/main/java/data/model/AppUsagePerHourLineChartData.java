/*
 * Immutable value wrapper around one list of chart entries: equality, hash code and text form all
 * come from that list, so two instances holding equal lists compare equal and hash alike.
 */
package data.model;

import java.util.List;

public final class AppUsagePerHourLineChartData {
    public final Object entries;

    public AppUsagePerHourLineChartData(List entries) {
        this.entries = entries;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppUsagePerHourLineChartData)) {
            return false;
        }
        AppUsagePerHourLineChartData other = (AppUsagePerHourLineChartData) o;
        // A null entries value makes this line throw NullPointerException, and hashCode does the
        // same.
        if (!entries.equals(other.entries)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return entries.hashCode();
    }

    @Override
    public final String toString() {
        return "AppUsagePerHourLineChartData(entries=" + entries + ")";
    }
}
