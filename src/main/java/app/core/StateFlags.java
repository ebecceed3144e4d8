/*
 * Reports two separate boolean states, active and enabled, for implementers.
 */
package app.core;

public interface StateFlags {
    boolean isActive();
    boolean isEnabled();
}
