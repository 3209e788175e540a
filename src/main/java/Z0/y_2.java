package Z0;

/**
 * Builder over G_2 like D_2, but with only the backoff check, and it builds a z_2.
 */
public final class y_2 extends G_2 {
    @Override
    public final G_2 c() {
        return this;
    }

    @Override
    public final H_2 b() {
        // The request is built unless flag a and the spec's j_3.d are both set.
        if (!this.a || !this.c.j_3.d) {
            return new z_2(this.b, this.c, this.d);
        }
        throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
    }

    public y_2(Class cls) {
        super(cls);
    }
}
