/*
 * Layout and semantics node for a container that scrolls along one axis, chosen by vertical.
 * measure lets the child grow without limit along that axis and sizes the node to the child,
 * capped by the incoming maximums. It then writes the overflow, viewport size and content size
 * into the shared ScrollState before placing the child. applySemantics publishes a scroll axis
 * range whose two providers read back from this node.
 */
package app.core;

public final class ScrollableLayoutNode extends LayoutNodeBase implements LayoutModifier, SemanticsModifier {
    public boolean vertical;
    public ScrollState state;

    @Override
    public final void applySemantics(SemanticsReceiver receiver) {
        SemanticsProperties.applyDefaults(receiver);
        // The two providers wrap this node with variants 0 and 1, and the range is stored under
        // the vertical or horizontal key to match the axis.
        ScrollAxisRange range = new ScrollAxisRange(new ScrollValueProvider(this, 0), new ScrollValueProvider(this, 1));
        if (this.vertical) {
            SemanticsKey scrollAxisRangeKey = SemanticsKeys.VERTICAL_SCROLL_AXIS_RANGE;
            PropertyRef property = SemanticsProperties.PROPERTIES[13];
            receiver.set(scrollAxisRangeKey, range);
            return;
        }
        SemanticsKey horizontalKey = SemanticsKeys.HORIZONTAL_SCROLL_AXIS_RANGE;
        PropertyRef property2 = SemanticsProperties.PROPERTIES[12];
        receiver.set(horizontalKey, range);
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Constraints measurable, long j) {
        ScrollChecks.checkConstraints(j, this.vertical ? Orientation.Vertical : Orientation.Horizontal);
        int maxHeight = this.vertical ? Integer.MAX_VALUE : ConstraintsUtil.maxHeight(j);
        // Along the scroll axis the child gets Integer.MAX_VALUE as its limit, and across it the
        // incoming maximum is kept.
        SizedLayoutNode placeable = measurable.measure(ConstraintsUtil.copy(j, 0, this.vertical ? ConstraintsUtil.maxWidth(j) : Integer.MAX_VALUE, 0, maxHeight, 5));
        int centerX = placeable.centerX;
        int maxWidth = ConstraintsUtil.maxWidth(j);
        // The node's own size is the child size capped by the incoming maximum: a child 300 tall
        // under a maximum of 200 gives a height of 200.
        if (centerX > maxWidth) {
            centerX = maxWidth;
        }
        int centerY = placeable.centerY;
        int maxHeight2 = ConstraintsUtil.maxHeight(j);
        if (centerY > maxHeight2) {
            centerY = maxHeight2;
        }
        int centerY2 = placeable.centerY;
        int centerX2 = placeable.centerX;
        // Scroll range is the overflow of the content along the scroll axis
        int d = this.vertical ? centerY2 - centerY : centerX2 - centerX;
        ScrollState state = this.state;
        IntState wAnim = state.maxValue;
        IntState sAnim = state.value;
        // With that example the overflow is 300 - 200 = 100, which becomes the maximum scroll
        // value; content that fits gives 0.
        wAnim.setInt(d);
        Snapshot orig = HandlerFactory.currentSnapshot();
        ReadObserver observer;
        if (orig != null) {
            observer = orig.readObserver();
        } else {
            observer = null;
        }
        // The current value is read and clamped while the snapshot from makeCurrent is active, and
        // the finally block restores it. A position of 150 with a new maximum of 100 drops to 100.
        Snapshot orig2 = HandlerFactory.makeCurrent(orig);
        try {
            if (sAnim.getInt() > d) {
                sAnim.setInt(d);
            }
        } finally {
            HandlerFactory.restore(orig, orig2, observer);
        }
        // The viewport gets the capped size and the content gets the child's full size along the
        // scroll axis.
        this.state.viewportSize.setInt(this.vertical ? centerY : centerX);
        this.state.contentSize.setInt(this.vertical ? centerY2 : centerX2);
        // The placement lambda receives this node, the overflow and the child placeable.
        LayoutLambda area = new LayoutLambda(this, d, placeable, 2);
        return measureScope.layout(centerX, centerY, EmptyMapHolder.EMPTY, area);
    }
}
