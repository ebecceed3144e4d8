package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

//A non abstract class that represents a path segment that creates a line that ends in (x, y)
public final class LinePathSegment extends PathNode {
    public float x;
    public float y;

    /* Draws the line in untransformed coordinates, then reapplies the matrix. */
    @Override
    public final void applyToPath(Matrix matrix, Path path) {
        Matrix tmp = this.scratchMatrix;
        matrix.invert(tmp);
        path.transform(tmp);
        path.lineTo(this.x, this.y);
        path.transform(matrix);
    }
}
