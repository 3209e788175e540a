package Z0;

import java.util.Set;
import java.util.UUID;

/**
 * A work request (WorkManager's WorkRequest): its id, its stored spec and its tags.
 */
public abstract class H_2 {
    public final UUID a;
    public final i1.o_2 b;
    public final Set c;

    public H_2(UUID uuid, i1.o_2 workSpec, Set tags) {
        this.a = uuid;
        this.b = workSpec;
        this.c = tags;
    }
}
