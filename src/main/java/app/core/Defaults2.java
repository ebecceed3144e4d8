package app.core;

/**
 * Abstract BaseType subtype that exposes a constant default index of 0.
 */
public abstract class Defaults2 extends BaseType {
    public static final int DEFAULT_INDEX = 0;
}
