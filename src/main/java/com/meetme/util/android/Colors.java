package com.meetme.util.android;

import android.graphics.Color;

public class Colors {

    /**
     * Each RGB channel is scaled to 70%, e.g. red 200 becomes 140; alpha is unchanged.
     */
    private static final double COLOR_DARK_RATIO = 0.7;

    public static final byte ALPHA_NONE = (byte) 0;

    /**
     * 127 is just under half of 255.
     */
    public static final byte ALPHA_HALF = Byte.MAX_VALUE;

    /**
     * The cast stores 255 as byte -1; setColorAlpha masks it back to 255.
     */
    public static final byte ALPHA_FULL = (byte) 255;

    private Colors() {
        // Static only
    }

    /**
     * Blend two colors together between 0.0-1.0 and return the new color
     */
    public static int blendColors(int color1, int color2, float percent1) {
        // percent1 should be within 0..1; for example 0.25 mixes channels 25% from color1 and 75%
        // from color2.
        float percent2 = 1 - percent1;
        return Color.argb(
                (int)((Color.alpha(color1)*percent1)+(Color.alpha(color2)*percent2)),
                (int)((Color.red(color1)*percent1)+(Color.red(color2)*percent2)),
                (int)((Color.green(color1)*percent1)+(Color.green(color2)*percent2)),
                (int)((Color.blue(color1)*percent1)+(Color.blue(color2)*percent2)));
    }

    /**
     * Set the alpha component in the argb32 representation of the source color
     *
     * @param color  Color, in argb32
     * @param alpha  Alpha component, 0-255 stored as an unsigned byte
     * @return newly computed color, in argb32
     */
    public static int setColorAlpha(int color, byte alpha) {
        // Masking reads the signed byte as unsigned, so -1 becomes 255.
        return Color.argb(alpha & 0xFF, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getDarkerColor(int color) {
        return Color.argb(
                Color.alpha(color),
                (int) ((double)Color.red(color)*COLOR_DARK_RATIO),
                (int) ((double)Color.green(color)*COLOR_DARK_RATIO),
                (int) ((double)Color.blue(color)*COLOR_DARK_RATIO));
    }
}
