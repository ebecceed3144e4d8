/*
 * Creates a java.util.logging Logger on first use, using double-checked locking. The volatile
 * logger field is read without the lock, and only when it is null is it read again and set under
 * the lock. The no-argument constructor names the logger after DefaultLogSource, the Class
 * constructor after that class, and the four-argument constructor after the given string.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import java.util.logging.Logger;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lazily-instantiated logger.
 */
public final class LazyLogger
{
    public final int kind;
    /**
     * Guards first-time creation. It is a MonitorLock except in the four-argument constructor,
     * where it is a plain Object.
     */
    public final Object lock;
    public final String name;
    /**
     * volatile, so a Logger stored under the lock is seen fully by threads that read it without
     * taking the lock.
     */
    public volatile Object logger;

    public LazyLogger()
    {
        kind = 2;
        lock = new MonitorLock();
        name = DefaultLogSource.class.getName();
    }

    public Logger getLogger()
    {
        switch (kind)
        {
            default:
                Object object = (Logger) logger;
                if (object == null)
                {
                    synchronized (lock)
                    {
                        object = (Logger) logger;
                        // The second check stops two threads that both saw null from each storing
                        // a logger.
                        if (object == null)
                        {
                            object = Logger.getLogger(name);
                            logger = object;
                        }
                    }
                }
                return (Logger) object;
            case 1:
                Object object_ = (Logger) logger;
                if (object_ == null)
                {
                    // The cast holds because kind 1 is set only by the Class constructor, which
                    // always creates a MonitorLock.
                    synchronized ((MonitorLock) lock)
                    {
                        object_ = (Logger) logger;
                        if (object_ == null)
                        {
                            object_ = Logger.getLogger(name);
                            logger = object_;
                        }
                    }
                }
                return (Logger) object_;
        }
    }

    public LazyLogger(Class class_) {
        super();
        kind = 1;
        lock = new MonitorLock();
        name = class_.getName();
    }

    public LazyLogger(String name, LoadingBinding binding, Function1 alertTransform, TaskScope scope) {
        super();

        // Kind 0 is handled by the default branch of getLogger.
        kind = 0;

        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;

        lock = new Object();
    }
}
