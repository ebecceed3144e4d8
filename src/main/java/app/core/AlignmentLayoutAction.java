/*
 * Places three nodes inside a container when applied to a LayoutPlacer, using only the final
 * fields captured at construction. node goes at startOffset and is centered vertically. endNode is
 * positioned horizontally between a lower bound, taken from the primary alignment line and node,
 * and an upper bound left of startNode, and vertically by the bar style's alignment. startNode is
 * pinned to the right edge of the measured width, minus endOffset.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AlignmentLayoutAction implements Callback {
    public final SizedLayoutNode endNode;
    public final long measureSpec;
    public final SizedLayoutNode node;
    public final BarStyle layoutParams;
    public final int containerSize;
    public final int endOffset;
    public final int startOffset;
    public final SizedLayoutNode startNode;

    public AlignmentLayoutAction(SizedLayoutNode node, int startOffset, int containerSize, SizedLayoutNode endNode, SizedLayoutNode startNode, long measureSpec, int endOffset, BarStyle layoutParams, int unused0, int unused1) {
        this.node = node;
        this.startOffset = startOffset;
        this.containerSize = containerSize;
        this.endNode = endNode;
        this.startNode = startNode;
        this.measureSpec = measureSpec;
        this.endOffset = endOffset;
        this.layoutParams = layoutParams;
    }

    @Override
    public final Object apply(Object obj) {
        int endY;
        LayoutPlacer layout = (LayoutPlacer) obj;
        SizedLayoutNode node = this.node;
        // Vertical centering by integer division: container 100 with node.centerY 40 gives y 30.
        int nodeY = (this.containerSize - node.centerY) / 2;
        int startOffset = this.startOffset;
        LayoutPlacer.place(layout, node, startOffset, nodeY);
        // Lower bound for endNode: the larger of the placer's primary line offset and
        // node.centerX.
        int max = Math.max(layout.lineOffset(AlignmentLineKeys.primary), node.centerX);
        SizedLayoutNode startNode = this.startNode;
        int startWidth = startNode.centerX;
        SizedLayoutNode endNode = this.endNode;
        int endWidth = endNode.centerX;
        long measureSpec = this.measureSpec;
        int maxWidth = ConstraintMath.maxWidth(measureSpec);
        int base = 1;
        // Direction factor: -1 for left-to-right.
        float direction = os2.Ltr != os2.Ltr ? -1.0f * -1 : -1.0f;
        // base + direction is 1 + -1 = 0, so round starts at 0 whatever maxWidth and endWidth are,
        // and the clamps below decide the final x.
        int round = Math.round((base + direction) * ((maxWidth - endWidth) / 2.0f));
        // Example: max 60 and startOffset 16 give round 16 + (60 - 0) + 0 = 76.
        if (round < max) {
            round = (startOffset + (max - round)) + round;
        } else if (endNode.centerX + round > ConstraintMath.maxWidth(measureSpec) - startWidth) {
            // When endNode would overrun startNode, it is pulled left by the overlap and moved
            // right by startOffset: maxWidth 400, startWidth 50, endWidth 360, round 0 and
            // startOffset 16 give 350 - 360 + 16 = 6.
            round = ((ConstraintMath.maxWidth(measureSpec) - startWidth) - (endNode.centerX + round)) + startOffset + round;
        }
        // Any alignment other than CENTER or BOTTOM places endNode at y 0.
        VerticalAlign alignment = this.layoutParams.verticalAlignment;
        if (Intrinsics.areEqual(alignment, VerticalAlignments.CENTER)) {
            endY = (this.containerSize - endNode.centerY) / 2;
        } else if (Intrinsics.areEqual(alignment, VerticalAlignments.BOTTOM)) {
            endY = this.containerSize - endNode.centerY;
        } else {
            endY = 0;
        }
        LayoutPlacer.place(layout, endNode, round, endY);
        // startNode x example: maxWidth 400, centerX 50 and endOffset 16 give 334; its y is
        // centered the same way as node.
        LayoutPlacer.place(layout, startNode, ConstraintMath.maxWidth(measureSpec) - startNode.centerX - this.endOffset, (this.containerSize - startNode.centerY) / 2);
        return Unit.INSTANCE;
    }
}
