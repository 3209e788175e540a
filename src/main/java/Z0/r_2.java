/*
 * Failure result whose output is always j_2.b; equality needs the exact same class and equal
 * output data.
 */
package Z0;

public final class r_2 extends u_2 {
    public final j_2 a;

    public r_2() {
        this.a = j_2.b;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || r_2.class != obj.getClass()) {
            return false;
        }
        return this.a.equals(((r_2) obj).a);
    }

    public int hashCode() {
        // The class name's hash times 31 is added, so an r_2 and a t_2 with the same output
        // usually hash differently.
        return this.a.hashCode() + (r_2.class.getName().hashCode() * 31);
    }

    public String toString() {
        return "Failure {mOutputData=" + this.a + '}';
    }
}
