/*
 * Creates threads named from a per-factory number and a per-thread counter, so the first factory
 * built yields lottie-1-thread-1, then lottie-1-thread-2, and so on. Both counters are atomic, so
 * concurrent calls still get distinct names.
 */
package app.render.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolCounter = new AtomicInteger(1);

    public final ThreadGroup group;
    public final AtomicInteger threadCounter = new AtomicInteger(1);
    public final String namePrefix;

    public NamedThreadFactory() {
        SecurityManager securityManager = System.getSecurityManager();
        this.group = securityManager == null
                ? Thread.currentThread().getThreadGroup()
                : securityManager.getThreadGroup();
        this.namePrefix = "lottie-" + poolCounter.getAndIncrement() + "-thread-";
    }

    @Override
    public final Thread newThread(Runnable r) {
        String name = this.namePrefix + this.threadCounter.getAndIncrement();
        ThreadGroup group = this.group;
        Thread t = new Thread(group, r, name, 0);
        // Threads are non-daemon and request Thread's maximum priority, 10.
        t.setDaemon(false);
        t.setPriority(10);
        return t;
    }
}
