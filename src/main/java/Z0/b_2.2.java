/*
 * Settings holder whose constructor takes only h and the worker factory from the builder; every
 * other field gets a fixed default.
 */
package Z0;

import java.util.concurrent.ExecutorService;

public final class b_2 {
    public final ExecutorService a;
    public final J_2 e;
    public final F9.A_2 b;
    public final x_2 f;
    public final ExecutorService c;
    public final T7.c g;
    public final x_2 d;
    public final boolean l;
    public final int h;
    public final int k;
    public final int j;
    public final int i;
    public final x_2 m;

    public b_2(T.i_2 builder) {
        J_2 workerFactory = (s0.a_2) builder.c_3;
        // A null builder factory falls back to l_2.a, so e is never null after construction.
        this.e = workerFactory == null ? l_2.a : workerFactory;
        this.f = x_2.a;
        this.g = new T7.c(14);
        this.h = builder.b;
        this.a = T6.b_2.a(false);
        this.b = F9.S_2.a;
        this.c = T6.b_2.a(true);
        this.d = new x_2();
        // Fixed limits: i is unbounded (Integer.MAX_VALUE), k is 20 and j is 8, none of them read
        // from the builder.
        this.i = Integer.MAX_VALUE;
        this.k = 20;
        this.j = 8;
        this.l = true;
        this.m = new x_2();
    }
}
