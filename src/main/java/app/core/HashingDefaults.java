/*
 * Holds one shared default HashSpec, built from a fixed integer, false and the default read
 * function.
 */
package app.core;

public abstract class HashingDefaults {

    public static final HashSpec defaultSpec = new HashSpec(1786896358,
        false, ReadFunction.defaultInstance);

}
