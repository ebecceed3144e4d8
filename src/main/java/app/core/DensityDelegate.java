/*
 * Implements Density by passing every conversion, font-scale query, layout direction query and
 * layout call unchanged to the wrapped DensityScope. The constructor first fetches a DensityCache
 * from the owner's cache factory, then calls Initializer.init, then creates a fresh LazyState. No
 * method in this class reads those three fields after construction.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import java.util.Map;

public final class DensityDelegate implements Density {

    public final DensityOwner owner;
    /**
     * Target of every delegated call; the results are exactly those of this scope.
     */
    public final DensityScope density;

    /**
     * The cast fails with ClassCastException if the owner's factory yields anything other than a
     * DensityCache.
     */
    public final DensityCache cache;

    public final LazyState lazyState;

    public DensityDelegate(DensityOwner owner, DensityScope density) {
        this.owner = owner;
        this.density = density;
        this.cache = (DensityCache) owner.cacheFactory.get();
        // Runs after the cache is fetched and before lazyState is created.
        Initializer.init();
        this.lazyState = new LazyState();
    }

    @Override
    public float toDp(int px) {
        return this.density.toDp(px);
    }

    @Override
    public float toDp(float px) {
        return this.density.toDp(px);
    }

    @Override
    public float getFontScale() {
        return this.density.getFontScale();
    }

    @Override
    public boolean isLinearFontScale() {
        return this.density.isLinearFontScale();
    }

    @Override
    public float toSp(float sp) {
        return this.density.toSp(sp);
    }

    /**
     * This overload passes onPlaced through as well; the four-argument overload below forwards
     * without it.
     */
    @Override
    public MeasureResult layout(int width, int height,
        Map alignmentLines,
        Function1 placementBlock, Function1 onPlaced) {
        return this.density.layout(width, height, alignmentLines, placementBlock, onPlaced);
    }

    @Override
    public int roundToPx(float v) {
        return this.density.roundToPx(v);
    }

    /**
     * Sizes packed into a long are forwarded as they are, with no unpacking here.
     */
    @Override
    public long roundToIntSize(long size) {
        return this.density.roundToIntSize(size);
    }

    @Override
    public float toDpFromSize(long size) {
        return this.density.toDpFromSize(size);
    }

    @Override
    public float getDensity() {
        return this.density.getDensity();
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return this.density.getLayoutDirection();
    }

    @Override
    public long toSize(float dp) {
        return this.density.toSize(dp);
    }

    @Override
    public long roundSize(long size) {
        return this.density.roundSize(size);
    }

    @Override
    public float toFloatFromSize(long size) {
        return this.density.toFloatFromSize(size);
    }

    @Override
    public MeasureResult layout(int width, int height,
        Map alignmentLines,
        Function1 placementBlock) {
        return this.density.layout(width, height, alignmentLines, placementBlock);
    }

    @Override
    public long toSizeDp(float dp) {
        return this.density.toSizeDp(dp);
    }

}
