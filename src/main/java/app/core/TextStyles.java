/*
 * Defines default text metrics and a default brush, and mergeStyle, which overlays optional style
 * values onto a SpanStyle. Arguments left unset keep the target's value. When every supplied value
 * already matches the target, the target itself is returned and nothing is allocated; otherwise a
 * new SpanStyle is built field by field. The brush is resolved separately from the other fields.
 */
package app.core;

import java.util.Objects;

public abstract class TextStyles {
    public static final long DefaultFontSize = ViewExtensions.sp(14);
    public static final long DefaultLetterSpacing = ViewExtensions.sp(0);
    public static final long DefaultLineHeight = ColorUtils.unsetLineHeight;
    public static final Brush DefaultBrush;

    static {
        long defaultValue = ColorUtils.colorValue;
        // Falls back to EmptyBrush when the color is the unspecified value 16.
        DefaultBrush = defaultValue != 16 ? new ColorStyle(defaultValue) : EmptyBrush.INSTANCE;
    }

    /**
     * Font size and letter spacing are compared with sameUnit, colors with colorEquals, the font
     * family resolver by identity, and the rest with equals.
     */
    public static final SpanStyle mergeStyle(SpanStyle target, long color, HandlerFactory brush, float alpha, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamilyResolver fontFamilyResolver, String fontFeatureSettings, long letterSpacing, TextDecoration textDecoration, TextGeometricTransform textGeometricTransform, LocaleList2 localeList, long backgroundColor, Shadow shadow, ParagraphStyleHolder paragraphStyle, DrawStyle baselineShift) {
        // A packed text unit whose type bits are zero is unspecified; a color value of 16 is unspecified.
        long fontSizeType = fontSize & 0xff00000000L;
        // The fast path also requires the given brush to equal the target brush's getBrush()
        // result, and the alpha to match only when a brush is given.
        if ((fontSizeType == 0L || FontUtils.sameUnit(fontSize, target.fontSize))
                && (brush != null || color == 16L || ColorUtils.colorEquals(color, target.brush.getColor()))
                && (fontStyle == null || fontStyle.equals(target.fontStyle))
                && (fontWeight == null || fontWeight.equals(target.fontWeight))
                && (fontFamilyResolver == null || fontFamilyResolver == target.fontFamilyResolver)
                && ((letterSpacing & 0xff00000000L) == 0L || FontUtils.sameUnit(letterSpacing, target.letterSpacing))
                && (shadow == null || shadow.equals(target.shadow))
                && Objects.equals(brush, target.brush.getBrush())
                && (brush == null || alpha == target.brush.getAlpha())
                && (fontSynthesis == null || fontSynthesis.equals(target.fontSynthesis))
                && (fontFeatureSettings == null || fontFeatureSettings.equals(target.fontFeatureSettings))
                && (textDecoration == null || textDecoration.equals(target.textDecoration))
                && (textGeometricTransform == null || textGeometricTransform.equals(target.textGeometricTransform))
                && (localeList == null || localeList.equals(target.localeList))
                && (backgroundColor == 16L || ColorUtils.colorEquals(backgroundColor, target.backgroundColor))
                && (paragraphStyle == null || paragraphStyle.equals(target.paragraphStyle))
                && (baselineShift == null || baselineShift.equals(target.baselineShift))) {
            return target;
        }

        Brush result;
        // A given brush wins over color. A ShaderSource becomes a ShaderBrushImpl carrying alpha,
        // and a ShaderBrush has alpha applied to its size, giving a ColorStyle or EmptyBrush. Any
        // other brush type throws.
        if (brush != null) {
            if (!(brush instanceof ShaderBrush)) {
                if (!(brush instanceof ShaderSource)) {
                    throw new IllegalBranchException(0);
                }
                result = new ShaderBrushImpl((ShaderSource) brush, alpha);
            } else {
                long tinted = BrushMath.applyAlpha(alpha, ((ShaderBrush) brush).size);
                if (tinted != 16L) {
                    result = new ColorStyle(tinted);
                } else {
                    result = EmptyBrush.INSTANCE;
                }
            }
        } else if (color != 16L) {
            result = new ColorStyle(color);
        } else {
            result = EmptyBrush.INSTANCE;
        }

        Brush thisBrush = target.brush;
        boolean otherIsShader = result instanceof ShaderBrushImpl;
        // When both brushes are shaders, a NaN alpha takes the target's alpha, e.g. NaN over 0.5
        // gives 0.5. Otherwise the target's brush is kept when the result is EmptyBrush, or when
        // the target holds a shader and the result does not.
        if (otherIsShader && thisBrush instanceof ShaderBrushImpl) {
            float f = ((ShaderBrushImpl) result).alpha;
            result = new ShaderBrushImpl((ShaderSource) brush, Float.isNaN(f) ? ((ShaderBrushImpl) thisBrush).alpha : f);
        } else if ((!otherIsShader || thisBrush instanceof ShaderBrushImpl)
                && (!otherIsShader && thisBrush instanceof ShaderBrushImpl || result.equals(EmptyBrush.INSTANCE))) {
            result = thisBrush;
        }

        FontFamilyResolver mergedFontFamilyResolver = fontFamilyResolver == null ? target.fontFamilyResolver : fontFamilyResolver;
        // Font size and letter spacing use the unit type bits, not null, to decide whether an
        // argument was supplied.
        long mergedFontSize = fontSizeType == 0L ? target.fontSize : fontSize;
        FontWeight mergedFontWeight = fontWeight == null ? target.fontWeight : fontWeight;
        FontStyle mergedFontStyle = fontStyle == null ? target.fontStyle : fontStyle;
        FontSynthesis mergedFontSynthesis = fontSynthesis == null ? target.fontSynthesis : fontSynthesis;
        String mergedFontFeatureSettings = fontFeatureSettings == null ? target.fontFeatureSettings : fontFeatureSettings;
        long mergedLetterSpacing = (letterSpacing & 0xff00000000L) == 0L ? target.letterSpacing : letterSpacing;
        TextDecoration mergedTextDecoration = textDecoration == null ? target.textDecoration : textDecoration;
        TextGeometricTransform mergedTextGeometricTransform = textGeometricTransform == null ? target.textGeometricTransform : textGeometricTransform;
        LocaleList2 mergedLocaleList = localeList == null ? target.localeList : localeList;
        long mergedBackgroundColor = backgroundColor == 16L ? target.backgroundColor : backgroundColor;
        Shadow mergedShadow = shadow == null ? target.shadow : shadow;
        ParagraphStyleHolder mergedParagraphStyle = paragraphStyle == null ? target.paragraphStyle : paragraphStyle;
        DrawStyle mergedBaselineShift = baselineShift == null ? target.baselineShift : baselineShift;

        return new SpanStyle(result, mergedFontSize, mergedFontWeight, mergedFontStyle, mergedFontSynthesis, mergedFontFamilyResolver, mergedFontFeatureSettings, mergedLetterSpacing, mergedTextDecoration, mergedTextGeometricTransform, mergedLocaleList, mergedBackgroundColor, mergedShadow, mergedParagraphStyle, mergedBaselineShift);
    }
}
