// Stand-in for an ad-SDK internal task under the shrunk name Q8.d_2: its one call site names no
// SDK and nothing in the app creates one; no SDK runs here, so running it has nothing to do.
package Q8;

public class d_2 {
    /** Runs the task (short name a). */
    public static void a(d_2 task) {
    }
}
