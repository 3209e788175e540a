// Stand-in for an ad-SDK internal task under the shrunk name T8.d_2: its one call site names no
// SDK and nothing in the app creates one; no SDK runs here, so running it has nothing to do.
package T8;

public class d_2 {
    /** Runs the task (short name b). */
    public static void b(d_2 task) {
    }
}
