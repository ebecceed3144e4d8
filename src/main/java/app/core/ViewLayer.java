/*
 * Holds the transform and dirty state of one drawing layer on a host view, and pushes size, pivot
 * and drawing setup to the layer state's renderer. getMatrix builds a 4x4 transform from the
 * renderer's rotation, scale and translation around a pivot, keeping it until matrixDirty is set.
 * getInverseMatrix inverts that result into a second cache, and mapBounds and mapOffset use either
 * matrix, passing values through when isIdentity holds. setTranslation marks the layer dirty
 * through invalidate, and updateLayer later syncs pivot and size, records drawing and clears the
 * flag. setSize updates the position and asks the host to redraw without touching isDirty.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import android.os.Build;
import android.view.ViewParent;

public final class ViewLayer implements LayerHandle {

    public PopupAlertDialogBuilder layerState;

    public final AccessibilityTree hostView;
    public final LayerContext ownerScope;

    public Function2 density;
    public ValueProvider fontLoader;

    /**
     * Packed pair of ints, high 32 bits first. setTranslation writes it, and getMatrix and
     * updateLayer read it as the layer's size.
     */
    public long topLeft;
    /**
     * Recomputed by getMatrix after each rebuild; starting true makes the mapping methods pass
     * values through until a matrix is built.
     */
    public boolean isIdentity;
    /**
     * Set by invalidate and cleared by updateLayer; while it is set, further invalidate calls do
     * nothing.
     */
    public boolean isDirty;
    public long transformOrigin;
    public final float[] matrix;
    public float[] matrixCache;
    /**
     * When set, the next getMatrix call rebuilds matrix from the renderer; it starts false.
     */
    public boolean matrixDirty;
    /**
     * When set, the next getInverseMatrix call recomputes matrixCache.
     */
    public boolean inverseDirty;
    public FloatSource paint;
    public LayoutDirection layoutDirection;

    public final LambdaRunnable invalidateRunnable;
    public ListenerBase layerColor;
    public int mode;
    public final PathHolder pathHolder;

    public boolean needsInverse;

    /**
     * Once true, invalidate no longer notifies the host.
     */
    public boolean isReleased = false;

    public ViewLayer(
            PopupAlertDialogBuilder layerState,
            LayerContext ownerScope,
            AccessibilityTree hostView,
            Function2 density,
            ValueProvider fontLoader) {
        this.layerState = layerState;
        this.ownerScope = ownerScope;
        this.hostView = hostView;
        this.density = density;
        this.fontLoader = fontLoader;
        // Both halves start at Integer.MAX_VALUE, so the first setTranslation with any other value
        // counts as a change.
        topLeft = ((long) (Integer.MAX_VALUE) << 32) | ((long) (Integer.MAX_VALUE) & 0xFFFFFFFFL);
        matrix = Floats.create();
        paint = ListenerBase.defaultSource();
        layoutDirection = LayoutDirection.Ltr;
        pathHolder = new PathHolder();
        transformOrigin = PivotFraction.DEFAULT;
        isIdentity = true;
        invalidateRunnable = new LambdaRunnable(23, this);
    }


    /**
     * Allocates the cache lazily, recomputes it only when inverseDirty is set, and otherwise
     * returns the cached inverse unless a failed inversion left NaN in its first slot.
     */
    public final float[] getInverseMatrix() {
        float[] matrix = matrixCache;
        if (matrix == null) {
            matrix = Floats.create();
            matrixCache = matrix;
        }
        if (inverseDirty) {
            inverseDirty = false;
            float[] myMatrix = getMatrix();

            // getMatrix has just refreshed isIdentity, so this test reflects the current
            // transform. An identity transform returns the forward matrix itself and leaves the
            // cache untouched.
            if (!isIdentity) {
                if (!HandlerFactory.invert(myMatrix, matrix)) {
                    // NaN in the first slot records the failed inversion, so later calls return
                    // null without retrying until inverseDirty is set again.
                    matrix[0] = Float.NaN;
                    return null;
                }
                return matrix;
            } else {
                return myMatrix;
            }
        } else {
            if (!Float.isNaN(matrix[0])) {
                return matrix;
            }
            return null;
        }
    }


    public final float[] getMatrix() {
        boolean dirty = matrixDirty;
        float[] matrix = this.matrix;
        if (dirty) {
            PopupAlertDialogBuilder layerState = this.layerState;
            long pivot = layerState.pivotOffset;
            LayerRenderer graphicsLayerImpl = layerState.renderer;
            // Unspecified pivot: derive it from the layer size
            if ((pivot & 0x7fffffff7fffffffL) == 0x7fc000007fc00000L) {
                // Falls back to the center of the size held in topLeft.
                pivot = TaskHelper.center(TaskHelper.toSize(topLeft));
            }

            // The high 32 bits hold the x float bits and the low 32 bits the y.
            float pivotX = Float.intBitsToFloat((int) (pivot >> 32));
            float pivotY = Float.intBitsToFloat((int) (pivot & 0xFFFFFFFFL));

            // Go by the getters, not the local names: translations go into the first two,
            // rotations about x, y and z into z, x and y, and scales into the last two.
            float transformScaleX = graphicsLayerImpl.getTranslationX();
            float transformScaleY = graphicsLayerImpl.getTranslationY();
            float z = graphicsLayerImpl.getRotationX();
            float x = graphicsLayerImpl.getRotationY();
            float y = graphicsLayerImpl.getRotationZ();
            float transformedAlpha = graphicsLayerImpl.getScaleX();
            float transformScaleZ = graphicsLayerImpl.getScaleY();

            // Angles are given in degrees
            double zRad = z * 0.017453292519943295;
            // Rotation about z. rotatedY and rotatedZ are the y translation turned by this angle,
            // and the 0.0F terms stand for a zero z translation.
            float sinZ = (float) Math.sin(zRad);
            float cosZ = (float) Math.cos(zRad);
            float negSinZ = -sinZ;
            float rotatedY = transformScaleY * cosZ - 0.0F * sinZ;
            float rotatedZ = 0.0F * cosZ + transformScaleY * sinZ;

            // Example: 90 degrees gives about 1.5708 radians, so sinX is 1 and cosX is about 0.
            double xRad = x * 0.017453292519943295;
            float sinX = (float) Math.sin(xRad);
            float cosX = (float) Math.cos(xRad);
            float negSinX = -sinX;
            float sinZSinX = sinZ * sinX;
            float sinZCosX = sinZ * cosX;
            float cosZSinX = cosZ * sinX;
            float cosZCosX = cosZ * cosX;
            float translatedX = rotatedZ * sinX + transformScaleX * cosX;
            float translatedZ = rotatedZ * cosX + -transformScaleX * sinX;

            double yRad = y * 0.017453292519943295;
            float sinY = (float) Math.sin(yRad);
            float cosY = (float) Math.cos(yRad);
            float negSinY = -sinY;

            // The first and second rows of the rotation are multiplied by the x and y scales; the
            // third row is left unscaled.
            float m00 = (sinZSinX * sinY + cosX * cosY) * transformedAlpha;
            float m01 = sinY * cosZ * transformedAlpha;
            float m02 = (sinY * sinZCosX + cosY * negSinX) * transformedAlpha;

            float m10 = (cosY * sinZSinX + negSinY * cosX) * transformScaleZ;
            float m11 = cosZ * cosY * transformScaleZ;
            float m12 = (cosY * sinZCosX + negSinY * negSinX) * transformScaleZ;

            float m20 = cosZSinX * 1.0F;
            float m21 = negSinZ * 1.0F;
            float m22 = cosZCosX * 1.0F;

            // Slots 12 to 14 hold the translation that keeps the pivot fixed. Example with no
            // rotation, x scale 2, pivotX 50 and no translation: m00 is 2, so slot 12 is 2 * -50 +
            // 50 = -50, and x = 50 maps to 2 * 50 - 50 = 50.
            if (matrix.length >= 16) {
                matrix[0] = m00;
                matrix[1] = m01;
                matrix[2] = m02;
                matrix[3] = 0.0f;
                matrix[4] = m10;
                matrix[5] = m11;
                matrix[6] = m12;
                matrix[7] = 0.0f;
                matrix[8] = m20;
                matrix[9] = m21;
                matrix[10] = m22;
                matrix[11] = 0.0f;
                float negPivotX = -pivotX;
                matrix[12] = m00 * negPivotX - pivotY * m10 + translatedX + pivotX;
                matrix[13] = m01 * negPivotX - pivotY * m11 + rotatedY + pivotY;
                matrix[14] = negPivotX * m02 - pivotY * m12 + translatedZ;
                matrix[15] = 1.0f;
            }
            // Cleared even when the array is shorter than 16 and nothing was written.
            matrixDirty = false;
            isIdentity = Logger3.isIdentity(matrix);
        }
        return matrix;
    }


    public final void mapBounds(RectBounds bounds, boolean inverse) {
        float[] matrix;
        if (inverse) {
            matrix = getInverseMatrix();
        } else {
            matrix = getMatrix();
        }
        // isIdentity is read after the matrix is fetched because getMatrix may update it. A null
        // matrix can only come from the inverse path, and then the bounds collapse to an empty
        // rectangle at the origin.
        if (!isIdentity) {
            if (matrix == null) {
                bounds.left = 0.0F;
                bounds.top = 0.0F;
                bounds.right = 0.0F;
                bounds.bottom = 0.0F;
                return;
            }
            Floats.mapRect(matrix, bounds);
        }
    }


    public final long mapOffset(long point, boolean inverse) {
        float[] matrix;
        if (inverse) {
            matrix = getInverseMatrix();
            if (matrix == null) {
                // Both coordinates infinite
                return 9187343241974906880L;
            }
        } else {
            matrix = getMatrix();
        }
        // Checked after the fetch, since getMatrix may have just updated isIdentity.
        if (isIdentity) {
            return point;
        }
        return Floats.mapPoint(matrix, point);
    }


    @Override
    public final void invalidate() {
        // The host gets one dirty notification per cycle; updateLayer clears the flag so the next
        // change notifies again.
        if (!isDirty && !isReleased) {
            hostView.invalidate();
            if (true != isDirty) {
                isDirty = true;
                hostView.notifyLayerDirty(this, true);
            }
        }
    }


    /**
     * The argument is stored as layerState.position and passed to updateBounds with the current
     * size, high 32 bits as the first int and low 32 bits as the second.
     */
    public final void setSize(long size) {
        if (AccessibilityTree.checkLayerRefresh()) {
            hostView.requestLayerRefresh(-4.0F);
        }
        PopupAlertDialogBuilder graphicsLayerImpl = layerState;
        if (!IntPosition.areEqual(graphicsLayerImpl.position, size)) {
            graphicsLayerImpl.position = size;
            long topLeft = graphicsLayerImpl.size;
            graphicsLayerImpl.renderer.updateBounds(
                    topLeft, (int) (size >> 32), (int) (size & 0xFFFFFFFFL));
        }
        // From API 26 the parent is told directly that the host changed; older versions fall back
        // to invalidating the host.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ViewParent parent = hostView.getParent();
            if (parent != null) {
                parent.onDescendantInvalidated(hostView, hostView);
            }
        } else {
            hostView.invalidate();
        }
    }


    public final void setTranslation(long topLeftOffset) {
        // Only a changed value is stored and goes through invalidate, so repeated calls with the
        // same value do nothing.
        if (!IntSize.areEqual(topLeftOffset, topLeft)) {
            if (AccessibilityTree.checkLayerRefresh()) {
                hostView.requestLayerRefresh(-4.0F);
            }
            this.topLeft = topLeftOffset;
            invalidate();
        }
    }


    public final void updateLayer() {
        AccessibilityTree.checkLayerRefresh();
        // Does nothing unless invalidate has run since the last update.
        if (isDirty) {
            // The pivot is updated only while the stored size still differs from topLeft, which is
            // why this step runs before the size is synced below. Example: fractions of 0.5 with
            // topLeft 200 by 100 give a pivot of (100, 50), packed with x in the high 32 bits.
            if (!PivotFraction.areEqual(transformOrigin, PivotFraction.DEFAULT)) {
                PopupAlertDialogBuilder graphicsLayerImpl = layerState;
                if (!IntSize.areEqual(graphicsLayerImpl.size, topLeft)) {
                    float pivotX = PivotFraction.pivotFractionX(transformOrigin) * ((int) (topLeft >> 32));
                    float pivotY = PivotFraction.pivotFractionY(transformOrigin) * ((int) (topLeft & 0xFFFFFFFFL));
                    long value = ((long) Float.floatToRawIntBits(pivotX) << 32) |
                            ((long) Float.floatToRawIntBits(pivotY) & 0xFFFFFFFFL);
                    if (!PackedOffset.areEqual(graphicsLayerImpl.pivotOffset, value)) {
                        graphicsLayerImpl.pivotOffset = value;
                        graphicsLayerImpl.renderer.setPivot(value);
                    }
                }
            }
            PopupAlertDialogBuilder graphicsLayerImpl = layerState;
            FloatSource paint = this.paint;
            LayoutDirection layoutDirection = this.layoutDirection;
            long topLeft = this.topLeft;
            LayerRenderer renderer = graphicsLayerImpl.renderer;
            // The new size goes to the renderer together with the current position.
            if (!IntSize.areEqual(graphicsLayerImpl.size, topLeft)) {
                graphicsLayerImpl.size = topLeft;
                long position = graphicsLayerImpl.position;
                renderer.updateBounds(topLeft, (int) (position >> 32), (int) (position & 0xFFFFFFFFL));
                // Outline size still unspecified
                if (graphicsLayerImpl.outlineSize == 0x7fc000007fc00000L) {
                    graphicsLayerImpl.outlineDirty = true;
                    graphicsLayerImpl.configureOutline();
                }
            }
            // Drawing setup is stored on the layer state before record receives that state with
            // its draw block; redrawCallback points at this layer's invalidateRunnable.
            graphicsLayerImpl.density = paint;
            graphicsLayerImpl.layoutDirection = layoutDirection;
            graphicsLayerImpl.redrawCallback = invalidateRunnable;
            renderer.record(paint, layoutDirection, graphicsLayerImpl, graphicsLayerImpl.drawBlock);

            // Clearing the flag and telling the host lets the next invalidate call take effect.
            if (isDirty) {
                isDirty = false;
                hostView.notifyLayerDirty(this, false);
            }
        }
    }
}
