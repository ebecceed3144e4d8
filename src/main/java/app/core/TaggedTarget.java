package app.core;

public final class TaggedTarget {
    /**
     * Holds a target, a tag and a priority together.
     */
    public final int priority;
    public final ConsentDialog target;
    public final String tag;

    public TaggedTarget(ConsentDialog doc, String str, int i) {
        this.priority = i;
        this.target = doc;
        this.tag = str;
    }
}
