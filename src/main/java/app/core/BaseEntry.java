/*
 * Empty abstract base type with only a no-argument constructor and no state.
 */
package app.core;

public abstract class BaseEntry {
    public BaseEntry() {
    }
}
