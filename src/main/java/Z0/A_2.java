/*
 * Failure state carrying the throwable c; toString shows its message, so a null message prints
 * "FAILURE (null)".
 */
package Z0;

public final class A_2 extends android.support.v4.media.session.a_2 {
    public final Throwable c;

    public A_2(Throwable cause) {
        this.c = cause;
    }

    @Override
    public String toString() {
        return "FAILURE (" + this.c.getMessage() + ")";
    }
}
