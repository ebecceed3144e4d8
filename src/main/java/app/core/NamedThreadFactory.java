/*
 * Thread factory that uses its AtomicLong counter to name threads prefix-1, prefix-2 and so on;
 * incrementAndGet keeps the numbers distinct across concurrent callers. Every thread is a daemon
 * with the configured priority, and useCustomThread picks NamedThread over a plain Thread.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
    private static final long serialVersionUID = -7789753024099756196L;
    public final String prefix;
    public final int priority;
    public final boolean useCustomThread;

    /**
     * Defaults to priority 5, the normal thread priority, and a plain Thread.
     */
    public NamedThreadFactory(String str) {
        this(str, 5, false);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String str = this.prefix + '-' + incrementAndGet();
        Thread namedThread = this.useCustomThread ? new NamedThread(runnable, str) : new Thread(runnable, str);
        namedThread.setPriority(this.priority);
        namedThread.setDaemon(true);
        return namedThread;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RxThreadFactory[");
        return BuilderUtils.appendWrapped(sb, this.prefix, "]");
    }

    public NamedThreadFactory(String str, int i, boolean z) {
        this.prefix = str;
        this.priority = i;
        this.useCustomThread = z;
    }
}
