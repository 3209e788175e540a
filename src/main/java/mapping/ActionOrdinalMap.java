/*
 * Builds, once when the class loads, an int table sized to ViewTypeTable.values(3), in which slots
 * 0, 1 and 2 hold 1, 2 and 3 and every other slot stays 0.
 */
package mapping;

import lookup.ViewTypeTable;

public abstract class ActionOrdinalMap {
    public static final int[] ordinalMap;

    // Maps each entry's ordinal to its 1-based case index.
    static {
        // If there are fewer than three entries, the out-of-bounds store below is not caught and
        // class loading fails.
        int[] map = new int[ViewTypeTable.values(3).length];

        try {
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            map[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        ordinalMap = map;
    }
}
