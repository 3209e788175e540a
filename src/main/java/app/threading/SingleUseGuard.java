/*
 * Pairs a GuardedResource with an AtomicBoolean that starts out false.
 */
package app.threading;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleUseGuard {
    public final AtomicBoolean consumed;
    public final GuardedResource owner;

    public SingleUseGuard(GuardedResource guardedResource) {
        this.owner = guardedResource;
        this.consumed = new AtomicBoolean(false);
        // getClass() on the argument throws NullPointerException when it is null, so a null owner
        // is rejected.
        guardedResource.getClass();
    }
}
