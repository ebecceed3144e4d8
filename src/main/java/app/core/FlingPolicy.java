/*
 * Contract for fling handling: it scales the initial velocity, runs the fling, and by default
 * allows both snapping and animation.
 */
package app.core;

public interface FlingPolicy {

    boolean isEnabled();

    float scaleVelocity(float initialVelocity);

    Object fling(ScrollPriority priority, ScrollBlock block, BaseContinuation continuation);

    default boolean shouldSnapOnFling() {
        return true;
    }

    default boolean shouldAnimate() {
        return true;
    }
}
