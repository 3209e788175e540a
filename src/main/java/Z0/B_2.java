/*
 * State value that x_2 creates twice; toString reads SUCCESS for any nonzero c and IN_PROGRESS
 * only for zero.
 */
package Z0;

public final class B_2 extends android.support.v4.media.session.a_2 {
    public final int c;

    public B_2(int state) {
        super();
        this.c = state;
    }

    @Override
    public String toString() {
        return this.c != 0 ? "SUCCESS" : "IN_PROGRESS";
    }
}
