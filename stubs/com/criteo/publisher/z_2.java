// Stand-in for the Criteo SDK's bid request (short name z_2): its listener (d) hears once (flag h)
// the slot the cache (e) holds for the ad unit (f), or that there is none.
package com.criteo.publisher;

import java.util.concurrent.atomic.AtomicBoolean;

public class z_2 {
    public Listener d;
    public final Cache e;
    public final Object f;
    public final AtomicBoolean h = new AtomicBoolean(false);

    public z_2(Listener listener, Cache cache, Object adUnit) {
        this.d = listener;
        this.e = cache;
        this.f = adUnit;
    }

    public interface Listener {
        /** A slot was found (short name g). */
        void g(Object slot);

        /** No slot was found (short name h). */
        void h();
    }

    public interface Cache {
        /** The cached slot for the ad unit, or null (short name a). */
        Object a(Object adUnit);
    }
}
