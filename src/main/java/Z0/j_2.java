package Z0;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Work input or output data (WorkManager's Data): key-value pairs; b is the empty instance.
 */
public final class j_2 {
    public static final j_2 b = new j_2(new HashMap());
    public final Map a;

    public j_2(Map values) {
        this.a = Collections.unmodifiableMap(new HashMap(values));
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof j_2 && this.a.equals(((j_2) obj).a));
    }

    public int hashCode() {
        return this.a.hashCode() * 31;
    }

    public String toString() {
        return "Data {" + this.a + "}";
    }
}
