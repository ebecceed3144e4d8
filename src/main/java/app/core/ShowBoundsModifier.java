/*
 * Layout wrapper that measures its wrapped node through a LayoutModifier. When the owner has
 * layout-bounds display on, it also outlines its own bounds with a one-pixel stroke. An optional
 * SizeOverride coordinator caches alignment lines; without one, lookups fall back to
 * CoreUtils.alignmentOf. Drawing lets the wrapped node draw its child first and then adds the
 * outline on top.
 */
package app.core;

public final class ShowBoundsModifier extends LayoutNodeWrapper {
    public static final PaintBuilder boundsPaint;
    public LayoutModifier modifier;
    public SizeOverride coordinator;

    static {
        PaintBuilder paintBuilder = InvalidatorUtils.createPaintBuilder();
        paintBuilder.setColor(ColorConstants.DEFAULT_COLOR);
        paintBuilder.paint.setStrokeWidth(1.0f);
        paintBuilder.setStyle(1);
        boundsPaint = paintBuilder;
    }

    public ShowBoundsModifier(LayoutNode layoutNode, LayoutModifier layoutModifier) {
        super(layoutNode);
        this.modifier = layoutModifier;
        // The coordinator exists from the start only when the layout node has an owner
        // coordinator; ensureCoordinator creates it later on demand.
        this.coordinator = layoutNode.ownerCoordinator != null ? new SizeOverride(this) : null;
        // A modifier whose state flags have the 512 bit set is refused with ClassCastException,
        // here and in setModifier.
        if ((((LayoutNodeBase) layoutModifier).state.flags & 512) != 0) {
            throw new ClassCastException();
        }
    }

    @Override
    public final void ensureCoordinator() {
        if (this.coordinator == null) {
            this.coordinator = new SizeOverride(this);
        }
    }

    @Override
    public final AlignmentCoordinator getCoordinator() {
        return this.coordinator;
    }

    @Override
    public final LayoutNodeBase getTail() {
        return ((LayoutNodeBase) this.modifier).state;
    }

    public final void setModifier(LayoutModifier layoutModifier) {
        // The flag check is skipped when the new modifier equals the current one, so setting an
        // equal modifier again always succeeds.
        if (!layoutModifier.equals(this.modifier) && (((LayoutNodeBase) layoutModifier).state.flags & 512) != 0) {
            throw new ClassCastException();
        }
        this.modifier = layoutModifier;
    }

    @Override
    public final int getAlignmentLine(BaseDelegate baseDelegate) {
        AlignmentCoordinator alignmentCoordinator = this.coordinator;
        if (alignmentCoordinator != null) {
            AlignmentLines alignmentLines = alignmentCoordinator.alignmentLines;
            int indexOf = alignmentLines.indexOf(baseDelegate);
            // An alignment line absent from the cached table reads as Integer.MIN_VALUE.
            return indexOf >= 0 ? alignmentLines.values[indexOf] : Integer.MIN_VALUE;
        }
        return CoreUtils.alignmentOf(this, baseDelegate);
    }

    @Override
    public final void drawLayer(long j, float f, Callback callback) {
        placeSelf(j, f, callback);
        if (this.skipDraw) {
            return;
        }
        ensureMeasured();
        LookaheadCanvas lookaheadCanvas = this.wrapped;
        CoreUtils.checkNotNull(lookaheadCanvas);
        // The wrapped canvas takes this node's visibility only while the painter draws, and is
        // reset to false afterwards.
        lookaheadCanvas.visible = this.visible;
        getPainter().draw();
        lookaheadCanvas.visible = false;
    }

    @Override
    public final SizedLayoutNode measure(long j) {
        setMaxSize(j);
        LayoutModifier layoutModifier = this.modifier;
        LayoutNodeWrapper wrappedNode = this.wrapped;
        CoreUtils.checkNotNull(wrappedNode);
        setPlaceable(layoutModifier.measure(this, wrappedNode, j));
        invalidateLayer();
        return this;
    }

    @Override
    public final void drawWithBounds(DrawScope drawScope, DrawContext drawContext) {
        LayoutNodeWrapper wrappedNode = this.wrapped;
        CoreUtils.checkNotNull(wrappedNode);
        wrappedNode.drawChild(drawScope, drawContext);
        if (((AccessibilityTree) OwnerLookup.get(this.owner)).getShowLayoutBounds()) {
            LayoutNodeWrapper wrappedNode2 = this.wrapped;
            // No outline is drawn when the wrapped node fills this node exactly: the same size, at
            // offset zero.
            if (wrappedNode2 == null || (IntSize.areEqual(this.size, wrappedNode2.size) && Offset.areEqual(wrappedNode2.position, 0L))) {
                return;
            }
            long j = this.size;
            // size packs the width in the high 32 bits and the height in the low 32. Insetting by
            // half a pixel centres the one-pixel stroke on the edge pixels, so a 100x50 node is
            // outlined from (0.5,0.5) to (99.5,49.5).
            drawScope.drawRect(0.5f, 0.5f, ((int) (j >> 32)) - 0.5f, ((int) (j & 4294967295L)) - 0.5f, boundsPaint);
        }
    }
}
