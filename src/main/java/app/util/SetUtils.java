package app.util;

import java.util.Iterator;
import java.util.Set;

public final class SetUtils {

    private SetUtils() {
    }

    /** The element at index in the set's iteration order; throws when index is out of range. */
    public static Object elementAt(int index, Set set) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("Index " + index + " is negative");
        }
        Iterator iterator = set.iterator();
        for (int i = 0; i < index; i++) {
            iterator.next();
        }
        return iterator.next();
    }
}
