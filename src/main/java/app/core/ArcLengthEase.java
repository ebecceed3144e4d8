/*
 * Moves a point along a quarter ellipse from (x1, y1) to (x2, y2) at constant speed over the
 * progress range start to end. It uses a straight line instead when the mode is 3 or either span
 * is under 0.001. The constructor builds a 101-entry table that maps arc-length percent to angle
 * fraction. setProgress turns progress into an angle through that table and stores its sine and
 * cosine, which getX and getY then read to return the velocity components, so setProgress must run
 * first.
 */
package app.core;

import java.util.Arrays;

public final class ArcLengthEase {
    /**
     * Sine and cosine of the current angle; both stay zero until setProgress has run.
     */
    public float sinValue;
    public float cosValue;
    public final float start;
    public final float end;
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;
    public final float sign;
    public final float scale;
    /**
     * Entry i holds the quarter-turn fraction whose arc length is i percent of the total; the
     * table stays all zero in the straight-line case.
     */
    public final float[] table;
    public final float dx;
    public final float dy;
    public final float originX;
    public final float originY;
    public final float totalLength;
    public final float lengthScale;
    public final boolean linear;

    public ArcLengthEase(int mode, float start, float end, float x1, float y1, float x2, float y2) {
        int flipped;
        this.start = start;
        this.end = end;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        float dx = x2 - x1;
        float dy = y2 - y1;
        // The ease is flipped (sign -1) for mode 1, for mode 4 with dy above zero, and for mode 5
        // with dy below zero; every other combination keeps sign 1.
        if (mode != 1 && (mode == 4 ? !(dy > 0.0f) : mode != 5 || !(dy < 0.0f))) {
            flipped = 0;
        } else {
            flipped = 1;
        }
        this.sign = flipped != 0 ? -1.0f : 1.0f;
        // Converts a progress offset to a 0..1 fraction, e.g. start 0 and end 2 give scale 0.5.
        this.scale = 1 / (end - start);
        this.table = new float[101];
        boolean isLinear = mode == 3;
        // In the straight-line case originX and originY hold the constant velocity (displacement
        // times scale), while dx and dy are NaN, so getX and getY yield NaN there.
        if (isLinear || Math.abs(dx) < 0.001f || Math.abs(dy) < 0.001f) {
            isLinear = true;
            float hypot = (float) Math.hypot(dy, dx);
            this.totalLength = hypot;
            this.lengthScale = hypot * this.scale;
            this.originX = dx * this.scale;
            this.originY = dy * this.scale;
            this.dx = Float.NaN;
            this.dy = Float.NaN;
        } else {
            this.dx = dx * this.sign;
            this.dy = dy * (-this.sign);
            // The ellipse is centred on (x1, y2), or on (x2, y1) when flipped; at angle 0 the
            // point is height above that centre, and at 90 degrees it is width along from it.
            this.originX = flipped != 0 ? x2 : x1;
            this.originY = flipped != 0 ? y1 : y2;
            // shared scratch buffer for the cumulative arc lengths of a quarter ellipse
            float[] lengths = RuntimeSupport.SCRATCH_LENGTHS;
            float width = x2 - x1;
            float height = y1 - y2;
            float steps = 90;
            float prevY = height;
            float prevX = 0.0f;
            float length = 0.0f;
            // Samples the quarter ellipse at 1-degree steps from (0, height) and sums the chord
            // lengths, so lengths[k] is the path length up to k degrees.
            for (int step = 1; step <= 90; step++) {
                double radians = (float) (step * 90.0d / 90 * 0.017453292519943295);
                float x = ((float) Math.sin(radians)) * width;
                float y = ((float) Math.cos(radians)) * height;
                float segment = (float) Math.hypot(x - prevX, y - prevY);
                length += segment;
                lengths[step] = length;
                prevX = x;
                prevY = y;
            }
            this.totalLength = length;
            // Normalises by the total, so the entry at 90 degrees becomes 1 and all entries lie in
            // 0..1.
            for (int step = 1; step <= 90; step++) {
                lengths[step] = lengths[step] / this.totalLength;
            }
            int count = this.table.length;
            for (int index = 0; index < count; index++) {
                float target = index / 100.0f;
                int found = Arrays.binarySearch(lengths, 0, 91, target);
                // An exact hit at sample k gives k / 90, and -1 means the target lies below
                // lengths[0].
                if (found >= 0) {
                    this.table[index] = found / steps;
                } else if (found == -1) {
                    this.table[index] = 0.0f;
                } else {
                    // On a miss binarySearch returns -(insertion point) - 1, so lower is the
                    // sample just below the target, and the step is interpolated linearly. E.g.
                    // target 0.5 between lengths[44] = 0.49 and lengths[45] = 0.51 gives (44 +
                    // 0.5) / 90, about 0.494.
                    int insertion = -found;
                    int lower = insertion - 2;
                    float lowerValue = lengths[lower];
                    this.table[index] = (lower + ((target - lowerValue) / (lengths[insertion - 1] - lowerValue))) / steps;
                }
            }
            this.lengthScale = this.totalLength * this.scale;
        }
        this.linear = isLinear;
    }

    public final float getX() {
        float hypot = (float) Math.hypot(this.dx * this.cosValue, (-this.dy) * this.sinValue);
        // Rescales the direction (dx cos, -dy sin) to length lengthScale, so the speed stays the
        // same whatever the angle.
        float ratio = this.lengthScale / hypot;
        return this.dx * this.cosValue * this.sign * ratio;
    }

    public final float getY() {
        float hypot = (float) Math.hypot(this.dx * this.cosValue, (-this.dy) * this.sinValue);
        float ratio = this.lengthScale / hypot;
        return (-this.dy) * this.sinValue * this.sign * ratio;
    }

    public final void setProgress(float progress) {
        // A flipped ease measures progress back from end. E.g. with start 0 and end 2, progress
        // 0.5 becomes 1.5 when flipped and 0.5 otherwise, giving fractions 0.75 and 0.25.
        if (this.sign == -1.0f) {
            progress = this.end - progress;
        } else {
            progress -= this.start;
        }
        float fraction = progress * this.scale;
        if (fraction <= 0.0f) {
            fraction = 0.0f;
        } else if (fraction >= 1.0f) {
            fraction = 1.0f;
        } else {
            // Here the fraction is strictly between 0 and 1, so index is at most 99 and index + 1
            // stays inside the 101-entry table; percent - index is the blend weight between the
            // two entries.
            float percent = fraction * 100;
            int index = (int) percent;
            float[] table = this.table;
            fraction = CollectionUtils2.lerp(table[index + 1], table[index], percent - index, table[index]);
        }
        // 1.5707964 is pi/2, which turns the table fraction into an angle within a quarter turn.
        double angle = fraction * 1.5707964f;
        this.sinValue = (float) Math.sin(angle);
        this.cosValue = (float) Math.cos(angle);
    }
}
