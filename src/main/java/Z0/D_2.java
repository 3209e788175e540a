package Z0;

/**
 * Builder over G_2 that returns itself from c() and, in b(), turns its inherited id, spec and set
 * into an E_2 after two checks.
 */
public final class D_2 extends G_2 {
    @Override
    public final G_2 c() {
        return this;
    }

    @Override
    public final H_2 b() {
        if (this.a && this.c.j_3.d) {
            throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
        }
        // A spec with q set is refused instead of built.
        if (!this.c.q) {
            return new E_2(this.b, this.c, this.d);
        }
        throw new IllegalArgumentException("PeriodicWorkRequests cannot be expedited");
    }

    public D_2(Class cls) {
        super(cls);
    }
}
