/*
 * Implements DrawCanvas by forwarding each call to the wrapped android.graphics.Canvas, converting
 * its own paint, path and bitmap types along the way. Points arrive packed in a long, with x as
 * float bits in the high 32 bits and y in the low 32. Drawing goes to whatever canvas the field
 * holds, which starts as CanvasHelper.emptyCanvas. Calls to restore must not outnumber calls to
 * save.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;

public final class g8 implements DrawCanvas {
    public Canvas canvas = CanvasHelper.emptyCanvas;
    /**
     * Reused by drawImage; both rects are created together on first use, so if one is non-null the
     * other is too.
     */
    public Rect dstRect;
    public Rect srcRect;

    @Override // app.core.DrawCanvas
    public final void concat(float[] values) {
        if (GraphicsUtils.isIdentity(values)) {
            return;
        }
        Matrix matrix = new Matrix();
        // values must hold at least 16 entries in 4x4 column-major order. The first nine entries
        // are copied here because the packing below overwrites them. For example, a translation by
        // (5, 7) sits at indices 12 and 13 and lands in 3x3 slots 2 and 5.
        float[] saved = {values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7], values[8]};
        float translateX = values[12];
        float translateY = values[13];
        float perspective = values[15];
        // Packs the 4x4 column-major values into a 3x3 row-major matrix, then restores the array.
        values[0] = saved[0];
        values[1] = saved[4];
        values[2] = translateX;
        values[3] = saved[1];
        values[4] = saved[5];
        values[5] = translateY;
        values[6] = saved[3];
        values[7] = saved[7];
        values[8] = perspective;
        // Matrix.setValues copies the nine values, so the array can be put back right after this
        // call.
        matrix.setValues(values);
        values[0] = saved[0];
        values[1] = saved[1];
        values[2] = saved[2];
        values[3] = saved[3];
        values[4] = saved[4];
        values[5] = saved[5];
        values[6] = saved[6];
        values[7] = saved[7];
        values[8] = saved[8];
        this.canvas.concat(matrix);
    }

    @Override // app.core.DrawCanvas
    public final void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, DrawPaint paint) {
        // useCenter is false, so the arc is drawn open, with no lines to the centre.
        this.canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, false, InvalidatorUtils.toNativePaint(paint));
    }

    @Override // app.core.DrawCanvas
    public final void drawCircle(float radius, long center, DrawPaint paint) {
        this.canvas.drawCircle(Float.intBitsToFloat((int) (center >> 32)), Float.intBitsToFloat((int) (center & 4294967295L)), radius, InvalidatorUtils.toNativePaint(paint));
    }

    @Override // app.core.DrawCanvas
    public final void drawImage(DrawBitmap image, long srcSize, long dstSize, DrawPaint paint) {
        if (this.srcRect == null) {
            this.srcRect = new Rect();
            this.dstRect = new Rect();
        }
        Canvas canvas = this.canvas;
        // image is already typed DrawBitmap, so this check fails only for null, which throws
        // UnsupportedOperationException.
        if (!(image instanceof DrawBitmap)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Bitmap");
        }
        Bitmap bitmap = image.bitmap;
        Rect rect = this.srcRect;
        Intrinsics.checkNotNull(rect);
        // Both rects start at 0,0. Width comes from the high 32 bits and height from the low 32
        // bits, read as ints: a srcSize of (100 << 32) | 50 gives a source rect of 0,0,100,50, and
        // the bitmap is scaled to the destination size.
        int i = (int) 0;
        rect.left = i;
        int i2 = (int) 0;
        rect.top = i2;
        rect.right = ((int) (srcSize >> 32)) + i;
        rect.bottom = ((int) (srcSize & 4294967295L)) + i2;
        Rect rect2 = this.dstRect;
        Intrinsics.checkNotNull(rect2);
        rect2.left = i;
        rect2.top = i2;
        rect2.right = i + ((int) (dstSize >> 32));
        rect2.bottom = i2 + ((int) (dstSize & 4294967295L));
        canvas.drawBitmap(bitmap, rect, rect2, InvalidatorUtils.toNativePaint(paint));
    }

    @Override // app.core.DrawCanvas
    public final void drawLine(long start, long end, DrawPaint paint) {
        this.canvas.drawLine(Float.intBitsToFloat((int) (start >> 32)), Float.intBitsToFloat((int) (start & 4294967295L)), Float.intBitsToFloat((int) (end >> 32)), Float.intBitsToFloat((int) (end & 4294967295L)), InvalidatorUtils.toNativePaint(paint));
    }

    @Override // app.core.DrawCanvas
    public final void drawPath(DrawPath path, DrawPaint paint) {
        Canvas canvas = this.canvas;
        // Only a null path fails this check and throws.
        if (!(path instanceof DrawPath)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }
        canvas.drawPath(path.path, InvalidatorUtils.toNativePaint(paint));
    }

    @Override // app.core.DrawCanvas
    public final void drawRect(float left, float top, float right, float bottom, DrawPaint paint) {
        this.canvas.drawRect(left, top, right, bottom, InvalidatorUtils.toNativePaint(paint));
    }

    @Override // app.core.DrawCanvas
    public final void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, DrawPaint paint) {
        this.canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, InvalidatorUtils.toNativePaint(paint));
    }

    @Override // app.core.DrawCanvas
    public final void scale(float sx, float sy) {
        this.canvas.scale(sx, sy);
    }

    @Override // app.core.DrawCanvas
    public final void rotate(float degrees) {
        this.canvas.rotate(degrees);
    }

    @Override // app.core.DrawCanvas
    public final void save() {
        this.canvas.save();
    }

    @Override // app.core.DrawCanvas
    public final void translate(float dx, float dy) {
        this.canvas.translate(dx, dy);
    }

    @Override // app.core.DrawCanvas
    public final void restore() {
        this.canvas.restore();
    }

    @Override // app.core.DrawCanvas
    public final void beginLayer() {
        // Turns Z support on through CanvasCompat, and endLayer turns it off, so the two calls
        // bracket the layered drawing.
        CanvasCompat.setZEnabled(this.canvas, true);
    }

    @Override // app.core.DrawCanvas
    public final void endLayer() {
        CanvasCompat.setZEnabled(this.canvas, false);
    }

    @Override // app.core.DrawCanvas
    public final void clipRect(float left, float top, float right, float bottom, int clipOp) {
        // A clipOp of 0 subtracts the rectangle from the clip; any other value intersects the clip
        // with it.
        this.canvas.clipRect(left, top, right, bottom, clipOp == 0 ? Region.Op.DIFFERENCE : Region.Op.INTERSECT);
    }

    @Override // app.core.DrawCanvas
    public final void clipPath(DrawPath path) {
        Canvas canvas = this.canvas;
        if (!(path instanceof DrawPath)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }
        // Paths always intersect with the current clip; clipPath offers no difference mode.
        canvas.clipPath(path.path, Region.Op.INTERSECT);
    }
}
