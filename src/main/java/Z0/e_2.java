package Z0;

/**
 * A work request's constraints (WorkManager's Constraints). a is the required network type:
 * 1 none, 2 connected, 3 unmetered, 4 not roaming, 5 metered, 6 temporarily unmetered. c needs
 * charging, d an idle device, e a battery that is not low, f storage that is not low.
 */
public final class e_2 {
    public int a = 1;
    public boolean c;
    public boolean d;
    public boolean e;
    public boolean f;
}
