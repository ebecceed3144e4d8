/*
 * Subtracts an offset from x. The offset is width minus |threshold| when |threshold| lies above
 * 0.7 times width and at most width; otherwise it is 0.3 times width.
 */
package app.core;

public final class SoftKneeInterpolator implements Interpolator {
    @Override // app.core.Interpolator
    public final float interpolate(float x, float threshold, float width) {
        float fAbs = Math.abs((x + threshold) - x);
        float f = (0.3f * width) - (0.0f * fAbs);
        return x - (((fAbs <= width) && width - f < fAbs) ? width - fAbs : f);
    }
}
