/*
 * Fills, once when the class loads, an int array indexed by ViewTypeTable ordinal with case
 * numbers 1 to 9. Slots that are not set stay 0.
 */
package flow.wrap;

import lookup.ViewTypeTable;

// Maps enum ordinals to the case numbers of a switch over that enum.
public abstract class EnumOrdinalMap {
    public static final int[] ordinalMap;

    static {
        // The array needs at least nine slots: a store past the end throws
        // ArrayIndexOutOfBoundsException, which the NoSuchFieldError catches do not stop.
        int[] iArr = new int[ViewTypeTable.values(9).length];
        try { iArr[0] =1; } catch (NoSuchFieldError ignore) {}
        try { iArr[1] =2; } catch (NoSuchFieldError ignore) {}
        // Ordinal 6 takes case 3, ahead of ordinals 2 to 5.
        try { iArr[6] =3; } catch (NoSuchFieldError ignore) {}

        try { iArr[2] =4; } catch (NoSuchFieldError ignore) {}
        try { iArr[3] =5; } catch (NoSuchFieldError ignore) {}
        try { iArr[4] =6; } catch (NoSuchFieldError ignore) {}
        try { iArr[5] =7; } catch (NoSuchFieldError ignore) {}
        try { iArr[7] =8; } catch (NoSuchFieldError ignore) {}
        try { iArr[8] =9; } catch (NoSuchFieldError ignore) {}
        ordinalMap = iArr;
    }
}
