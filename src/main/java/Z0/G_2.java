package Z0;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Builds a work request for a worker class (WorkManager's WorkRequest.Builder): a new id, a spec
 * naming the worker, and the worker's class name as the first tag. a is set once backoff criteria
 * are given.
 */
public abstract class G_2 {
    public boolean a;
    public UUID b = UUID.randomUUID();
    public i1.o_2 c;
    public final Set d = new LinkedHashSet();

    public G_2(Class cls) {
        this.c = new i1.o_2(this.b.toString(), cls.getName());
        this.d.add(cls.getName());
    }

    public abstract H_2 b();

    public abstract G_2 c();
}
