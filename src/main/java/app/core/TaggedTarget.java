/*
 * Immutable holder that pairs a ConsentDialog with a string tag and an int priority, with no
 * behavior of its own.
 */
package app.core;

public final class TaggedTarget {
    public final int priority;
    public final ConsentDialog target;
    public final String tag;

    public TaggedTarget(ConsentDialog target, String tag, int priority) {
        this.priority = priority;
        this.target = target;
        this.tag = tag;
    }
}
