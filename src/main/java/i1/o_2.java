package i1;

/**
 * What WorkManager stores for one work request (its WorkSpec): the id, the worker class, the
 * constraints (j_3) and whether the work is expedited (q).
 */
public final class o_2 {
    public final String a;
    public final String c;
    public final Z0.e_2 j_3 = new Z0.e_2();
    public boolean q;

    public o_2(String id, String workerClassName) {
        this.a = id;
        this.c = workerClassName;
    }
}
