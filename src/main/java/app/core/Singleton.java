/*
 * Holds one shared instance, created when the class is initialized, that carries a LockCounter
 * starting at 0.
 */
package app.core;

public final class Singleton {
    public static final Singleton INSTANCE;
    public final LockCounter lock = new LockCounter(0);

    static {
        Singleton singleton = new Singleton();
        synchronized (Singleton.class) {
            INSTANCE = singleton;
        }
    }
}
