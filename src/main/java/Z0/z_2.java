/*
 * Concrete H_2 that y_2.b builds from a UUID, a spec and a set.
 */
package Z0;

import java.util.Set;
import java.util.UUID;

public final class z_2 extends H_2 {
    public z_2(UUID uuid, i1.o_2 workSpec, Set set) {
        super(uuid, workSpec, set);
    }
}
