/*
 * Keeps a Type in canonical form, together with its raw class and a hash computed once. Both
 * equality and hashing work on that canonical type.
 */
package reflect.token;

import typeutil.TypeUtils;

import java.lang.reflect.Type;
import java.util.Objects;

public final class TypeToken {

    public final Type type;
    public final Class rawType;
    public final int cachedHash;

    public TypeToken(Type type) {
        // A null type fails here with NullPointerException, before canonicalize is reached.
        Objects.requireNonNull(type);
        this.type = TypeUtils.canonicalize(type);
        this.rawType = TypeUtils.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    @Override public final boolean equals(Object o) {
        return o instanceof TypeToken && TypeUtils.equal(type, ((TypeToken) o).type);
    }

    @Override public final int hashCode() {
        return this.cachedHash;
    }

    @Override public final String toString() {
        return TypeUtils.typeToString(type);
    }
}
