/*
 * The fields are typed Object, so a reader must cast them back to the view types held by the
 * layout that kind names.
 */
package app.core;

/**
 * The views of a three-view row layout: its root and the three views; kind names the layout.
 */
public final class EmojiMetadataHolder {
    public final Object root;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public EmojiMetadataHolder(Object root, Object first, Object second, Object third, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}
