/*
 * Draws an ImageSpan shifted vertically by half the difference between the drawable's intrinsic
 * height and the paint's text height. It copies the paint's own font metrics into the line
 * metrics, so the image never changes the line height. getSize and draw both fetch the drawable
 * through a weakly held cache, which reloads it from getDrawable once the reference has been
 * cleared.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    private WeakReference<Drawable> mDrawableRef;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
        Paint.FontMetricsInt fm) {
        // The span's width is the drawable's right bound, so the width depends on bounds already
        // having been set on the drawable.
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // The metrics come from the paint rather than from the image, so a tall image overlaps
        // neighbouring lines instead of making the line taller.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }

        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
        int start, int end, float x,
        int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getCachedDrawable();
        // The save and restore pair keeps the translate from affecting later drawing on the shared
        // canvas.
        canvas.save();

        // Example: intrinsic height 60, ascent -40, descent 10 gives a text height of 50 and an
        // offset of 10. With bottom 100 and bounds bottom 60, transY is 100 - 60 + 5 = 45.
        int yAxisOffset = b.getIntrinsicHeight() - (paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent);
        int transY = bottom - b.getBounds().bottom + (yAxisOffset / 2);

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Nullable
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }
}
