/*
 * Places up to five measured nodes when invoked with a Placer, using the width, height, alignment
 * and offsets captured at construction. Start and end anchors go at the origin. The center anchor
 * is centered horizontally after alignment insets, and the bottom anchor is placed against the
 * bottom edge. The baseline anchor is placed only when baseline is non-null.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ConstraintPlacer implements Function1 {
    public final SizedLayoutNode startAnchor;
    public final SizedLayoutNode endAnchor;
    public final SizedLayoutNode centerAnchor;
    public final int width;
    public final Alignment alignment;
    public final Direction direction;
    public final int height;
    public final int offset;
    public final SizedLayoutNode bottomAnchor;
    public final BaselineSpacing baseline;
    public final SizedLayoutNode baselineAnchor;
    public final Integer spacing;

    public ConstraintPlacer(SizedLayoutNode startAnchor, SizedLayoutNode endAnchor, SizedLayoutNode centerAnchor, int width, Alignment alignment, Direction direction, int height, int offset, SizedLayoutNode bottomAnchor, BaselineSpacing baseline, SizedLayoutNode baselineAnchor, Integer spacing) {
        this.startAnchor = startAnchor;
        this.endAnchor = endAnchor;
        this.centerAnchor = centerAnchor;
        this.width = width;
        this.alignment = alignment;
        this.direction = direction;
        this.height = height;
        this.offset = offset;
        this.bottomAnchor = bottomAnchor;
        this.baseline = baseline;
        this.baselineAnchor = baselineAnchor;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object obj) {
        Placer $this$place = (Placer) obj;
        Placer.place($this$place, this.startAnchor, 0, 0);
        Placer.place($this$place, this.endAnchor, 0 , 0);
        // x = (width - centerX + leading - trailing) / 2 with integer division; width 100, centerX
        // 40, leading 8 and trailing 4 give (100-40+8-4)/2 = 32. y is height minus offset.
        Placer.place($this$place, this.centerAnchor, ((((this.width - this.centerAnchor.centerX) + this.alignment.getLeading(this.direction, this.direction.getLayoutDirection())) - this.alignment.getTrailing(this.direction, this.direction.getLayoutDirection())) / 2) , this.height - this.offset);
        Placer.place($this$place, this.bottomAnchor, 0 , this.height - this.bottomAnchor.centerY);
        if (this.baseline != null) {
            // When baseline is set, spacing must be non-null, or checkNotNull throws a
            // NullPointerException.
            Intrinsics.checkNotNull(this.spacing);
            Placer.place($this$place, this.baselineAnchor, this.baseline.offset, this.height - this.spacing.intValue());
        }
        return Unit.INSTANCE;
    }
}
