/*
 * Captured composition call that holds colors, motion, shapes, text styles, content and a change
 * mask. When invoked with a composer it forwards all of them to ThemeContent.render.
 */
package app.core;

public final class PreviewComposition implements BinaryFunction {
    public final ColorSet applier;
    public final MotionSet state;
    public final ShapeSet saveable;
    public final TextStyles pending;
    public final ContentBlock key;
    public final int changed;

    public PreviewComposition(ColorSet colors, MotionSet motion, ShapeSet shapes, TextStyles styles, ContentBlock content, int changed) {
        this.applier = colors;
        this.state = motion;
        this.saveable = shapes;
        this.pending = styles;
        this.key = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeTarget composer = (ComposeTarget) obj;
        // The low bit is ORed in before normalizing, so a changed value of 6 is passed to
        // UpdateFlags.normalize as 7.
        int flags = UpdateFlags.normalize(this.changed | 1);
        ThemeContent.render(this.applier, this.state, this.saveable, this.pending, this.key, composer, flags);
        // The second argument is ignored, and the call returns the unit value because only the
        // rendering side effect matters.
        return UnitValue.INSTANCE;
    }
}
