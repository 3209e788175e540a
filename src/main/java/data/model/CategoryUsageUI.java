/*
 * Immutable value for one category row: an int name, an int color and a duration in milliseconds.
 * It is compared field by field, hashed from all three fields and given a readable toString.
 */
package data.model;

import util.StringBuilders;

public final class CategoryUsageUI {
    public final int categoryName;

    public final int categoryColor;
    public final long timeUsedInMs;

    public CategoryUsageUI(int categoryName, int categoryColor, long timeUsedInMs) {
        this.categoryName = categoryName;
        this.categoryColor = categoryColor;
        this.timeUsedInMs = timeUsedInMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CategoryUsageUI)) {
            return false;
        }
        CategoryUsageUI other = (CategoryUsageUI) o;
        // Equality needs all three fields to match, and the checks stop at the first difference,
        // name before color before time.
        if (categoryName != other.categoryName) {
            return false;
        }
        if (categoryColor != other.categoryColor) {
            return false;
        }
        return timeUsedInMs == other.timeUsedInMs;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with categoryName times 31, so a name of 2 gives 62. categoryColor is
        // then folded in, and the hash of timeUsedInMs is added last.
        int result = Integer.hashCode(categoryName) * 31;
        int combined = com.applovin.impl.mediation.ads.d_2.A(categoryColor, result, 31);
        return Long.hashCode(timeUsedInMs) + combined;
    }

    @Override
    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("CategoryUsageUI(categoryName=").append(categoryName)
                .append(", categoryColor=").append(categoryColor).append(", timeUsedInMs="), timeUsedInMs, ")");
    }
}
