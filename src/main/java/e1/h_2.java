package e1;

/**
 * The network state constraints read (WorkManager's NetworkState): connected (a), validated (b),
 * metered (c), not roaming (d).
 */
public final class h_2 {
    public final boolean a;
    public final boolean b;
    public final boolean c;
    public final boolean d;

    public h_2(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.a = connected;
        this.b = validated;
        this.c = metered;
        this.d = notRoaming;
    }
}
