package app.core;

/**
 * Abstract cloneable MessageBase with a static array of instances shared by all subclasses;
 * volatile makes a reassigned array visible to other threads.
 */
public abstract class PrototypeBase extends MessageBase implements Cloneable {
    public static volatile PrototypeBase[] pool;
}
