/*
 * Abstract subclass of Scheduler2 that adds only the constant ZERO_FLAGS, set to zero in a static
 * block.
 */
package app.core;

public abstract class AbstractFlagHolder extends Scheduler2 {

    public static final int ZERO_FLAGS;

    static {
        ZERO_FLAGS = 0;
    }
}
