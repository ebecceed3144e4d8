package app.core;

public final class SkinToneFilter implements SwatchFilter {
    // Rejects near-white, near-black and low-saturation red-orange colours
    @Override
    public final boolean accept(int i, float[] fArr) {
        // Index 2 is lightness, 0 is hue in degrees and 1 is saturation; for example hue 20 with
        // saturation 0.5 is rejected.
        return (fArr[2] >= 0.95f || fArr[2] <= 0.05f || (fArr[0] >= 10.0f && fArr[0] <= 37.0f && fArr[1] <= 0.82f)) ? false : true;
    }
}
