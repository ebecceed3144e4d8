/*
 * Builds an Android ColorStateList from selector XML. createFromXml skips to the root tag and
 * passes it to parseSelector. parseSelector walks the selector's direct item children and resolves
 * each item's color, recursing into createFromXml when the color points to another color list. It
 * then applies the item's alpha and optional L* tone and pairs the color with a state spec built
 * from the item's other boolean attributes. Items are gathered in growable parallel arrays in
 * document order and trimmed into the final list; one TypedValue per thread is reused for resource
 * lookups.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {
    /**
     * Each thread gets one TypedValue, created on first use in parseSelector and reused for every
     * later lookup on that thread, so inflations on different threads never share it.
     */
    public static final ThreadLocal typedValueCache = new ThreadLocal();

    /**
     * Color that getColor returns when an item has no usable color attribute.
     */
    private static final int DEFAULT_COLOR = -65281;

    /**
     * Takes a parser positioned before the root element; the root must be a selector, or
     * parseSelector throws.
     */
    public static ColorStateList createFromXml(Resources resources, XmlResourceParser parser,
            Resources.Theme theme) throws IOException, XmlPullParserException {
        AttributeSet attributeSet = Xml.asAttributeSet(parser);
        while (true) {
            // In XmlPullParser, 2 is START_TAG and 1 is END_DOCUMENT; other events before the
            // root, such as text, are skipped.
            int i = parser.next();
            if (i == 2 || i == 1) {
                if (i == 2) {
                    return parseSelector(resources, parser, attributeSet, theme);
                }
                // Reached only when the document ends before any start tag, for example an empty
                // file.
                throw new XmlPullParserException("No start tag found");
            }
        }
    }

    /**
     * Expects the parser on the selector start tag and returns after the matching end tag or at
     * document end.
     */
    public static ColorStateList parseSelector(Resources resources, XmlPullParser parser, AttributeSet attributeSet,
            Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Items are the selector's direct children, one level deeper; elements nested inside an
        // item fail the depth test below and are skipped.
        int defaultDepth = parser.getDepth() + 1;
        // Parallel arrays: slot k of stateSpecList is the state spec for slot k of colorList. Both
        // start with 20 slots, and listSize counts the used ones.
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[20];
        int listSize = 0;
        while (true) {
            int type = parser.next();
            if (type == 1) {
                break;
            }
            int depth = parser.getDepth();
            // 3 is END_TAG; an end tag shallower than item depth is the selector's own closing
            // tag, which ends the list.
            if (depth < defaultDepth && type == 3) {
                break;
            }
            if (type == 2 && depth <= defaultDepth && parser.getName().equals("item")) {
                int[] itemAttrs = Styleables.ColorStateListItem;
                TypedArray obtainAttributes;
                // With a theme, values that refer to theme attributes can resolve; without one,
                // only plain resource values are read.
                if (theme == null) {
                    obtainAttributes = resources.obtainAttributes(attributeSet, itemAttrs);
                } else {
                    obtainAttributes = theme.obtainStyledAttributes(attributeSet, itemAttrs, 0, 0);
                }
                TypedArray a = obtainAttributes;
                int colorIndex = Styleables.ColorStateListItem_android_color;

                // A resource ID means the color may point to another color state list XML rather
                // than a plain color.
                int resourceId = a.getResourceId(colorIndex, -1);
                int baseColor;
                if (resourceId != -1) {
                    final ThreadLocal threadLocal = typedValueCache;
                    TypedValue typedValue = (TypedValue) threadLocal.get();
                    if (typedValue == null) {
                        typedValue = new TypedValue();
                        threadLocal.set(typedValue);
                    }
                    // Passing true resolves references fully, so typedValue.type describes the
                    // final value.
                    resources.getValue(resourceId, typedValue, true);
                    // Types 28 through 31 take the plain-color path; any other type is parsed as a
                    // nested selector, and that selector's default color is used.
                    if (typedValue.type < 28 || typedValue.type > 31) {
                        try {
                            baseColor = createFromXml(resources, resources.getXml(resourceId), theme)
                                    .getDefaultColor();
                        } catch (Exception e) {
                            // If the referenced XML cannot be parsed, the attribute is read as a
                            // plain color instead, or DEFAULT_COLOR.
                            baseColor = a.getColor(Styleables.ColorStateListItem_android_color, DEFAULT_COLOR);
                        }
                    } else {
                        baseColor = a.getColor(colorIndex, DEFAULT_COLOR);
                    }
                } else {
                    baseColor = a.getColor(colorIndex, DEFAULT_COLOR);
                }

                float alpha;
                int mAlpha = Styleables.ColorStateListItem_android_alpha;
                // The framework alpha attribute wins over the library alpha attribute; with
                // neither, alpha stays 1.0.
                if (a.hasValue(mAlpha)) {
                    alpha = a.getFloat(mAlpha, 1.0f);
                } else {
                    mAlpha = Styleables.ColorStateListItem_alpha;
                    if (a.hasValue(mAlpha)) {
                        alpha = a.getFloat(mAlpha, 1.0f);
                    } else {
                        alpha = 1.0f;
                    }
                }

                float lightness;
                int mStarColor = Styleables.ColorStateListItem_android_lStar;
                // The framework lStar attribute is checked first only on API 31 and above; below
                // that, only the library attribute is read. The default of -1 means no L* was
                // given.
                if (Build.VERSION.SDK_INT >= 31) {
                    if (a.hasValue(mStarColor)) {
                        lightness = a.getFloat(mStarColor, -1.0f);
                    } else {
                        mStarColor = Styleables.ColorStateListItem_lStar;
                        lightness = a.getFloat(mStarColor, -1.0f);
                    }
                } else {
                    mStarColor = Styleables.ColorStateListItem_lStar;
                    lightness = a.getFloat(mStarColor, -1.0f);
                }
                // Recycled here because from this point only the raw AttributeSet is needed.
                a.recycle();
                int attributeCount = attributeSet.getAttributeCount();
                int[] set = new int[attributeCount];
                int index = 0;
                // Every attribute except color, alpha and lStar becomes a state: its ID if the
                // value is true, the negated ID if false. For example, a pressed state set to
                // false is stored as minus its ID.
                for (int i = 0; i < attributeCount; i++) {
                    int nameResource = attributeSet.getAttributeNameResource(i);
                    if (nameResource != android.R.attr.color
                            && nameResource != android.R.attr.alpha
                            && nameResource != Attrs.alpha
                            && nameResource != Attrs.lStar) {
                        int specIndex = index + 1;
                        if (!attributeSet.getAttributeBooleanValue(i, false)) {
                            nameResource = -nameResource;
                        }
                        set[index] = nameResource;
                        index = specIndex;
                    }
                }

                // set was sized for all attributes, so trimming to index drops the unused trailing
                // slots.
                set = StateSet.trimStateSet(set, index);

                // An L* outside 0..100, including the -1 default, turns off the tone search.
                boolean hasLStar = lightness >= 0.0f && lightness <= 100.0f;
                if (alpha != 1.0f || hasLStar) {
                    // Alpha is taken from the original color before any L* change and rounded half
                    // up: a base alpha of 255 with alpha 0.5 gives 127.5 + 0.5, truncated to 128.
                    int newAlpha = CoroutineLauncher.clamp(
                            (int) ((Color.alpha(baseColor) * alpha) + 0.5f), 0, 255);
                    adjust:
                    if (hasLStar) {
                        // Searches for a color with the requested L* and the same hue, lowering chroma as needed.
                        ColorAppearance colorAsHct = ColorAppearance.fromColor(baseColor);
                        float hue = colorAsHct.hue;
                        float high = colorAsHct.chroma;
                        ViewingEnvironment whitePoint = ViewingEnvironment.DEFAULT;
                        // A chroma under 1, or a target L* that rounds to 0 or 100, skips the
                        // search and uses Logger3.colorFromLStar directly.
                        if (!(high < 1.0) && !(Math.round(lightness) <= 0.0) && !(Math.round(lightness) >= 100.0)) {
                            float clampedHue;
                            if (hue < 0.0f) {
                                clampedHue = 0.0f;
                            } else {
                                clampedHue = Math.min(360.0f, hue);
                            }
                            // The outer loop bisects chroma between low and high, first trying the
                            // full original chroma, until the interval is narrower than 0.4.
                            float low = 0.0f;
                            float mid = high;
                            boolean isFirstLoop = true;
                            ColorAppearance answer = null;
                            while (Math.abs(low - high) >= 0.4f) {
                                float bestLStarDelta = 1000.0f;
                                float highLStar = 100.0f;
                                float lowLStar = 0.0f;
                                float bestDistance = 1000.0f;
                                ColorAppearance possibleAnswer = null;
                                // The inner loop bisects L* over 0..100 until the interval is
                                // within 0.01. Each step turns the midpoint J, with chroma mid and
                                // the clamped hue, into RGB.
                                while (Math.abs(lowLStar - highLStar) > 0.01f) {
                                    float midLStar = (highLStar - lowLStar) / 2.0f + lowLStar;
                                    int someRGB = ColorAppearance.fromJch(midLStar, mid, clampedHue)
                                            .toColor(ViewingEnvironment.DEFAULT);
                                    // Relative luminance Y comes from the linearized RGB weighted
                                    // by the Y row of the sRGB-to-XYZ matrix and scaled to 0..1. Y
                                    // is then converted to CIE L*, using the linear segment below
                                    // the small threshold.
                                    float red = Logger3.linearize(Color.red(someRGB));
                                    float green = Logger3.linearize(Color.green(someRGB));
                                    float blue = Logger3.linearize(Color.blue(someRGB));
                                    float[] yRow = Logger3.SRGB_TO_XYZ[1];
                                    float redPart = red * yRow[0];
                                    float redGreenPart = green * yRow[1] + redPart;
                                    float y = (blue * yRow[2] + redGreenPart) / 100.0f;
                                    float lStar;
                                    if (y <= 0.008856452f) {
                                        lStar = y * 903.2963f;
                                    } else {
                                        lStar = (float) Math.cbrt(y) * 116.0f - 16.0f;
                                    }
                                    float matchDelta = Math.abs(lightness - lStar);
                                    // A candidate within 0.2 of the target L* is kept only if
                                    // rebuilding it at the requested hue lands within distance 1
                                    // of it, that is, the hue did not drift when clipped to RGB.
                                    if (matchDelta < 0.2f) {
                                        ColorAppearance matchedCam = ColorAppearance.fromColor(someRGB);
                                        ColorAppearance d = ColorAppearance.fromJch(matchedCam.lightnessJ,
                                                matchedCam.chroma, clampedHue);
                                        float aDelta = matchedCam.jstar - d.jstar;
                                        float bDelta = matchedCam.astar - d.astar;
                                        float cDelta = matchedCam.bstar - d.bstar;
                                        float distance = (float) (Math.pow(Math.sqrt(cDelta * cDelta
                                                + (bDelta * bDelta + aDelta * aDelta)), 0.63) * 1.41);
                                        if (distance <= 1.0f) {
                                            bestDistance = distance;
                                            bestLStarDelta = matchDelta;
                                            possibleAnswer = matchedCam;
                                        }
                                    }
                                    // The loop stops early only when both the L* difference and
                                    // the distance are exactly zero.
                                    if (bestLStarDelta == 0.0f && bestDistance == 0.0f) {
                                        break;
                                    }
                                    // A candidate darker than the target raises the lower bound;
                                    // otherwise the upper bound drops.
                                    if (lStar < lightness) {
                                        lowLStar = midLStar;
                                    } else {
                                        highLStar = midLStar;
                                    }
                                }
                                // If the original chroma already matches, that color is used and
                                // the bisection is skipped; otherwise the next pass tries half the
                                // chroma.
                                if (isFirstLoop) {
                                    if (possibleAnswer != null) {
                                        baseColor = possibleAnswer.toColor(whitePoint);
                                        break adjust;
                                    }
                                    mid = (high - low) / 2.0f + low;
                                    isFirstLoop = false;
                                } else {
                                    // A failed chroma lowers the upper bound, and a successful one
                                    // is saved and raises the lower bound, so answer ends as the
                                    // highest matching chroma found.
                                    if (possibleAnswer == null) {
                                        high = mid;
                                    } else {
                                        answer = possibleAnswer;
                                        low = mid;
                                    }
                                    mid = (high - low) / 2.0f + low;
                                }
                            }
                            // When no chroma matched, a color chosen only by the requested L* is
                            // used.
                            if (answer == null) {
                                baseColor = Logger3.colorFromLStar(lightness);
                            } else {
                                baseColor = answer.toColor(whitePoint);
                            }
                        } else {
                            baseColor = Logger3.colorFromLStar(lightness);
                        }
                    }
                    // Keeps the RGB of the possibly replaced color and puts the computed alpha in
                    // the top byte.
                    baseColor = 0xffffff & baseColor | newAlpha << 24;
                }
                int newSize = listSize + 1;
                // The arrays grow to 8 slots when at most 4 are used and double otherwise;
                // starting from 20 slots, the 21st item grows them to 40.
                if (newSize > colorList.length) {
                    int[] grown = new int[listSize <= 4 ? 8 : listSize * 2];
                    System.arraycopy(colorList, 0, grown, 0, listSize);
                    colorList = grown;
                }
                colorList[listSize] = baseColor;
                if (newSize > stateSpecList.length) {
                    int n = listSize <= 4 ? 8 : listSize * 2;
                    final int[][] grownSpecs = new int[n][];
                    System.arraycopy(stateSpecList, 0, grownSpecs, 0, listSize);
                    stateSpecList = grownSpecs;
                }
                stateSpecList[listSize] = set;
                listSize = newSize;
            }
        }
        // Copies only the used prefix, so the ColorStateList gets arrays exactly listSize long, in
        // document order.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }
}
