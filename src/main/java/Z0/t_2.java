/*
 * Success result whose output is always j_2.b; equality needs the exact same class and equal
 * output data.
 */
package Z0;

public final class t_2 extends u_2 {
    public final j_2 a;

    public t_2() {
        this.a = j_2.b;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || t_2.class != obj.getClass()) {
            return false;
        }
        return this.a.equals(((t_2) obj).a);
    }

    public int hashCode() {
        // The class name's hash times 31 keeps it apart from r_2 instances that hold the same
        // output data.
        return this.a.hashCode() + (t_2.class.getName().hashCode() * 31);
    }

    public String toString() {
        return "Success {mOutputData=" + this.a + '}';
    }
}
