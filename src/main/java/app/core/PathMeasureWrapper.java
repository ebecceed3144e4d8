/*
 * Copies a stretch of a measured path into another path's underlying android Path through
 * PathMeasure.getSegment.
 */
package app.core;

import android.graphics.Path;
import android.graphics.PathMeasure;

public final class PathMeasureWrapper {

    public final PathMeasure measure;

    public PathMeasureWrapper(PathMeasure measure) {
        this.measure = measure;
    }

    /**
     * The segment is appended to dst's path starting with a moveTo. The result is false when
     * PathMeasure finds no segment, for example when startD is not below endD after clamping. A
     * null dst throws.
     */
    public boolean extractSegment(float startD, float endD, PathWrapper dst) {
        if (dst != null) {
            Path dst0 = dst.path;
            return measure.getSegment(startD, endD, dst0, true);
        } else {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        }
    }
}
