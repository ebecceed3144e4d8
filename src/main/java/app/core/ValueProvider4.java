/*
 * State source that also exposes its current value through getValue.
 */
package app.core;

public interface ValueProvider4 extends StateSource {
    Object getValue();
}
