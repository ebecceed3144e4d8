/*
 * A character style that, on every draw, scales the paint and sets a shader taken from a lazily
 * derived value built from this span. It implements UpdateAppearance, so it affects only
 * appearance and not layout.
 */
package app.core;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class ShimmerSpan extends CharacterStyle implements UpdateAppearance {
    public final MutableValue color;
    public final float scale;
    public final LazyValue shader;

    public ShimmerSpan(SpanTheme theme, float f) {
        this.scale = f;
        this.color = StateFactory.mutableState(new PackedSize(9205357640488583168L));
        this.shader = StateFactory.derivedState(new IndexedLambda(27, this));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        PaintUtils.applyScale(textPaint, this.scale);
        // The shader is read on every draw, so a changed value takes effect at the next
        // updateDrawState.
        textPaint.setShader((Shader) this.shader.getValue());
    }
}
