/*
 * Holds one shared x_2 and two B_2 states: b prints SUCCESS and c prints IN_PROGRESS.
 */
package Z0;

public final class x_2 {
    public static final x_2 a;
    public static final B_2 c;
    public static final B_2 b;

    static {
        x_2 result = new x_2();
        a = result;
        b = new B_2(1);
        c = new B_2(0);
    }
}
