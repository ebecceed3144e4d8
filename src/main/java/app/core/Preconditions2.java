package app.core;

public abstract class Preconditions2 {
    /**
     * Always throws; it never returns normally.
     */
    public static final void fail(String str) {
        throw new IllegalArgumentException(str);
    }
}
