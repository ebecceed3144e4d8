/*
 * Draws text with a drop shadow by applying the stored radius, offsets and colour to the paint
 * whenever the text's draw state is updated.
 */
package app.core;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class ShadowSpan extends CharacterStyle {
    public final int color;
    public final float dx;
    public final float dy;
    public final float radius;

    /**
     * The parameter order here differs from setShadowLayer, which takes the radius first and the
     * colour last.
     */
    public ShadowSpan(float dx, float dy, float radius, int color) {
        this.color = color;
        this.dx = dx;
        this.dy = dy;
        this.radius = radius;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setShadowLayer(this.radius, this.dx, this.dy, this.color);
    }
}
