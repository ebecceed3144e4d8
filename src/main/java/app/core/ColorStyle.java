/*
 * Immutable text style that wraps a raw long value. Equality uses ColorUtils.isEqualTo, the hash
 * uses Long.hashCode of the same value, and the style offers no shader brush.
 */
package app.core;

public final class ColorStyle implements TextStyleSource {
    public final long value;

    @Override
    public final float getFontScale() {
        // The float form is not stored; ColorUtils.toFloat derives it from the raw value on each
        // call.
        return ColorUtils.toFloat(getRawValue());
    }

    @Override
    public final HandlerFactory getShaderBrush() {
        return null;
    }

    @Override
    public final long getRawValue() {
        return this.value;
    }

    public ColorStyle(long value) {
        this.value = value;
        // A value of 16 is reported through ErrorReporter, but the object is still built with that
        // value.
        if (value == 16L) {
            ErrorReporter.report("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ColorStyle)) {
            return false;
        }
        ColorStyle colorStyle = (ColorStyle) other;
        return ColorUtils.isEqualTo(this.value, colorStyle.value);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "ColorStyle(value=" + ((Object) ColorUtils.toStringValue(this.value)) + ')';
    }
}
