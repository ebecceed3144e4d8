/*
 * Accumulates into the caller's array, reset first, one multiply for each step of a walk from the
 * top-most View ancestor down to the given view. Each level applies its negated scroll, then its
 * position, then its own transform matrix if that is not the identity. The top-most view uses its
 * window location, while the others use getLeft and getTop. matrixValues and locationBuffer are
 * scratch buffers that every call overwrites.
 */
package app.core;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;

public final class ViewMatrixMapper implements PointMapper {
    public final int[] locationBuffer;
    public final float[] matrixValues;

    public ViewMatrixMapper(int x, int y) {
        locationBuffer = new int[]{x, y};
        matrixValues = new float[]{0.0F, 1.0F};
    }

    public ViewMatrixMapper(int x, int y, int z) {
        locationBuffer = new int[]{x, y, z};
        matrixValues = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * The given array is used directly as scratch, so each mapping overwrites its contents.
     */
    public ViewMatrixMapper(float[] matrixValues) {
        this.matrixValues = matrixValues;
        this.locationBuffer = new int[2];
    }

    /**
     * Both lists are read at the same index, so matrixIndices needs at least as many entries as
     * locationIndices. Each element is unboxed, so a null entry throws NullPointerException.
     */
    public ViewMatrixMapper(ArrayList locationIndices, ArrayList matrixIndices) {
        int size = locationIndices.size();
        int[] iArr = new int[size];
        this.locationBuffer = iArr;
        float[] fArr = new float[size];
        this.matrixValues = fArr;
        for (int i = 0; i < size; i++) {
            this.locationBuffer[i] = (Integer) locationIndices.get(i);
            this.matrixValues[i] = (Float) matrixIndices.get(i);
        }
    }

    @Override
    public void mapPoints(View view, float[] points) {
        // Reset comes first because every level multiplies into points instead of assigning to it.
        InvalidatorUtils.reset(points);
        mapPointsRecursive(view, points);
    }

    public void mapPointsRecursive(View view, float[] points) {
        ViewParent parent = view.getParent();
        float[] matrix = this.matrixValues;
        if (parent instanceof View) {
            // Recursing before applying this view's own steps means the outermost ancestor's
            // offsets are applied first.
            mapPointsRecursive((View) parent, points);
            // Scroll is negated before translating, so a scrollY of 40 becomes a translation of
            // -40.
            float scrollX = -(float) view.getScrollX();
            float scrollY = -(float) view.getScrollY();
            InvalidatorUtils.reset(matrix);
            InvalidatorUtils.translate(matrix, scrollX, scrollY);
            MathUtil.multiply(points, matrix);
            float left = view.getLeft();
            float top = view.getTop();
            InvalidatorUtils.reset(matrix);
            InvalidatorUtils.translate(matrix, left, top);
            MathUtil.multiply(points, matrix);
        } else {
            int[] buffer = this.locationBuffer;
            // The top-most View has no View parent, so its position comes from getLocationInWindow
            // rather than from getLeft and getTop.
            view.getLocationInWindow(buffer);
            float scrollX = -(float) view.getScrollX();
            float scrollY = -(float) view.getScrollY();
            InvalidatorUtils.reset(matrix);
            InvalidatorUtils.translate(matrix, scrollX, scrollY);
            MathUtil.multiply(points, matrix);
            float locX = buffer[0];
            float locY = buffer[1];
            InvalidatorUtils.reset(matrix);
            InvalidatorUtils.translate(matrix, locX, locY);
            MathUtil.multiply(points, matrix);
        }
        Matrix viewMatrix = view.getMatrix();
        // An identity matrix would change nothing, so it is skipped. Otherwise the view's own
        // transform, such as scale, rotation or translation, is copied into the scratch array and
        // applied last at this level.
        if (!viewMatrix.isIdentity()) {
            HandlerFactory.setFrom(matrix, viewMatrix);
            MathUtil.multiply(points, matrix);
        }
    }
}
