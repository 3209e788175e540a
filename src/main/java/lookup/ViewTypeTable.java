package lookup;

/**
 * Enum constants held as plain ints: constant n of an enum is n, its ordinal n - 1.
 */
public final class ViewTypeTable {
    private ViewTypeTable() {
    }

    /**
     * The constants of an enum of the given size, in declaration order: 1 to size.
     */
    public static int[] values(int size) {
        int[] values = new int[size];
        for (int i = 0; i < size; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int indexOf(int value) {
        return value - 1;
    }
}
