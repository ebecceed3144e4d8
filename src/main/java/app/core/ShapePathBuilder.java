/*
 * Builds a closed outline Path for a rectangle from a ShapeModel's four corners and four edges,
 * optionally recording shadow operations for each. Corners are visited clockwise from top-right;
 * each is drawn in a local frame, then placed by a matrix that rotates it and moves it onto the
 * rectangle corner. Each edge starts at its corner's end and spans to the next corner's start.
 * Edges that overlap an adjoining corner, or whose style forces it, go into a separate path that
 * is unioned in at the end. All paths, matrices and point arrays are instance fields overwritten
 * by every call.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public final class ShapePathBuilder
{

    public final Path boundsPath = new Path();
    /**
     * Indexed 0 to 3 as top-right, bottom-right, bottom-left, top-left, matching cornerTransforms
     * and edgeTransforms.
     */
    public final OutlinePath[] cornerPaths = new OutlinePath[4];
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final Path edgeIntersectionPath = new Path();
    public final Path edgePath = new Path();
    public final OutlinePath edgeShape = new OutlinePath();
    public final float[] edgeShapeForIntersectionCheckPoint = new float[2];
    public final float[] edgeShapePoint = new float[2];
    public final Matrix[] edgeTransforms = new Matrix[4];
    public final boolean intersectionEnabled = true;
    public final Path intersectionPath = new Path();
    public final PointF tempPoint = new PointF();

    public ShapePathBuilder()
    {
        for (int i = 0; i < 4; i++)
        {
            cornerPaths[i] = new OutlinePath();
            cornerTransforms[i] = new Matrix();
            edgeTransforms[i] = new Matrix();
        }

    }

    /**
     * path is rewound first, so its earlier contents are discarded. A non-null af replaces the
     * model's corner sizes with fixed ones in the same corner order. A non-null inputpayload must
     * hold a ShapeShadowState, which receives the shadow operations.
     */
    public final void calculatePath(ShapeModel shapeModel, float af[], float interpolation, RectF rectf, InputPayload inputpayload,
            Path path)
    {
        path.rewind();
        edgePath.rewind();
        boundsPath.rewind();
        boundsPath.addRect(rectf, Path.Direction.CW);
        for(int i = 0; i < 4; i++)
        {
            CornerSizeSpec cornerSize;
            CornerStyle cornerStyle;
            if(af == null)
            {
                switch(i)
                {
                default:
                    cornerSize = shapeModel.topRightCornerSize;
                    break;

                case 1:
                    cornerSize = shapeModel.bottomRightCornerSize;
                    break;

                case 2:
                    cornerSize = shapeModel.bottomLeftCornerSize;
                    break;

                case 3:
                    cornerSize = shapeModel.topLeftCornerSize;
                    break;
                }
            } else
            {
                cornerSize = new FixedCornerSize(af[i]);
            }
            switch(i)
            {
            default:
                cornerStyle = shapeModel.topRightCorner;
                break;

            case 1:
                cornerStyle = shapeModel.bottomRightCorner;
                break;

            case 2:
                cornerStyle = shapeModel.bottomLeftCorner;
                break;

            case 3:
                cornerStyle = shapeModel.topLeftCorner;
                break;
            }
            cornerStyle.buildCorner(cornerPaths[i], interpolation, cornerSize.getSize(rectf));
            // Rotation per corner: i = 0 gives 90 degrees, 1 gives 180, 2 gives 270, and 3 wraps
            // to 0.
            float f = (float)((i + 1) % 4) * 90F;
            cornerTransforms[i].reset();
            PointF point = tempPoint;
            switch(i)
            {
            case 0:
            default:
                point.set(rectf.right, rectf.top);
                break;

            case 1:
                point.set(rectf.right, rectf.bottom);
                break;

            case 2:
                point.set(rectf.left, rectf.bottom);
                break;

            case 3:
                point.set(rectf.left, rectf.top);
                break;
            }
            cornerTransforms[i].setTranslate(point.x, point.y);
            // preRotate puts the rotation before the translation, so the local corner is turned
            // first and then moved onto the rectangle corner.
            cornerTransforms[i].preRotate(f);
            OutlinePath cornerPath = cornerPaths[i];
            float af1[] = edgeShapePoint;
            af1[0] = cornerPath.endX;
            af1[1] = cornerPath.endY;
            cornerTransforms[i].mapPoints(af1);
            edgeTransforms[i].reset();
            // Edge j's frame starts at the mapped end of corner j and shares its rotation, so the
            // edge leaves where the corner stops.
            edgeTransforms[i].setTranslate(edgeShapePoint[0], edgeShapePoint[1]);
            edgeTransforms[i].preRotate(f);
        }

        for(int j = 0; j < 4; j++)
        {
            // k is the next corner clockwise; 3 wraps to 0, so the last edge runs back to the
            // first corner.
            int k = (j + 1) % 4;
            OutlinePath cornerPath = cornerPaths[j];
            float af2[] = edgeShapePoint;
            af2[0] = cornerPath.startX;
            af2[1] = cornerPath.startY;
            cornerTransforms[j].mapPoints(af2);
            // The first corner's start opens the path; each later corner joins the previous edge
            // with a straight line.
            if(j == 0)
                path.moveTo(edgeShapePoint[0], edgeShapePoint[1]);
            else
                path.lineTo(edgeShapePoint[0], edgeShapePoint[1]);
            cornerPaths[j].applyToPath(cornerTransforms[j], path);
            if(inputpayload != null)
            {
                OutlinePath shadowPath = cornerPaths[j];
                Matrix matrix = cornerTransforms[j];
                ShapeShadowState state = (ShapeShadowState)inputpayload.value;
                // Flags 0 to 3 belong to corners and flags 4 to 7 to edges.
                state.shadowFlags.set(j, false);
                ShadowOperation as45[] = state.cornerShadowOperations;
                shadowPath.addConnectingShadow(shadowPath.endShadowAngle);
                // The matrix and list are copied because cornerTransforms and the corner paths are
                // reused on the next call.
                Matrix matrixCopy = new Matrix(matrix);
                ArrayList list = new ArrayList<>(shadowPath.shadowOperations);
                as45[j] = new ShadowOperationGroup(list, matrixCopy);
            }
            OutlinePath current = cornerPaths[j];
            edgeShapePoint[0] = current.endX;
            edgeShapePoint[1] = current.endY;
            cornerTransforms[j].mapPoints(edgeShapePoint);
            OutlinePath next = cornerPaths[k];
            float af4[] = edgeShapeForIntersectionCheckPoint;
            af4[0] = next.startX;
            af4[1] = next.startY;
            cornerTransforms[k].mapPoints(af4);
            // The gap between corner j's mapped end and corner k's mapped start, less 0.001 and
            // clamped at zero: a gap of 50 gives 49.999, and a gap of 0.0005 gives 0.
            float edgeLength = Math.max((float)Math.hypot(edgeShapePoint[0] - af4[0], edgeShapePoint[1] - af4[1]) - 0.001F, 0.0F);
            OutlinePath again = cornerPaths[j];
            edgeShapePoint[0] = again.endX;
            edgeShapePoint[1] = again.endY;
            cornerTransforms[j].mapPoints(edgeShapePoint);
            float centerDistance;
            // Edges 0 and 2 are vertical, so their distance to the centre is measured in y; edges
            // 1 and 3 use x. A rectangle from top 0 to bottom 200, with the right edge starting at
            // y 20, gives |100 - 20| = 80.
            if(j != 1 && j != 3)
                centerDistance = Math.abs(rectf.centerY() - edgeShapePoint[1]);
            else
                centerDistance = Math.abs(rectf.centerX() - edgeShapePoint[0]);
            // One OutlinePath instance is shared by all four edges, so it is reset before each
            // edge is built.
            edgeShape.reset(0.0F, 0.0F, 270F, 0.0F);
            EdgeStyle edgeStyle;
            switch(j)
            {
            default:
                edgeStyle = shapeModel.rightEdge;
                break;

            case 1:
                edgeStyle = shapeModel.bottomEdge;
                break;

            case 2:
                edgeStyle = shapeModel.leftEdge;
                break;

            case 3:
                edgeStyle = shapeModel.topEdge;
                break;
            }
            edgeStyle.buildEdge(edgeLength, centerDistance, interpolation, edgeShape);
            edgeIntersectionPath.reset();
            edgeShape.applyToPath(edgeTransforms[j], edgeIntersectionPath);
            // The edge is tested against its own corner and then the next one. A hit on either, or
            // a style that forces it, sends the edge to edgePath instead of the main path.
            if(intersectionEnabled && (edgeStyle.forceIntersection() || edgeIntersects(edgeIntersectionPath, j) || edgeIntersects(edgeIntersectionPath, k)))
            {
                edgeIntersectionPath.op(edgeIntersectionPath, boundsPath, Path.Op.DIFFERENCE);
                edgeShapePoint[0] = edgeShape.startX;
                edgeShapePoint[1] = edgeShape.startY;
                edgeTransforms[j].mapPoints(edgeShapePoint);
                // The moveTo makes each such edge a separate subpath rather than a continuation of
                // the outline.
                edgePath.moveTo(edgeShapePoint[0], edgeShapePoint[1]);
                edgeShape.applyToPath(edgeTransforms[j], edgePath);
            } else
            {
                edgeShape.applyToPath(edgeTransforms[j], path);
            }
            if(inputpayload != null)
            {
                Matrix matrix = edgeTransforms[j];
                ShapeShadowState state = (ShapeShadowState)inputpayload.value;
                state.shadowFlags.set(j + 4, false);
                ShadowOperation as45_1[] = state.edgeShadowOperations;
                edgeShape.addConnectingShadow(edgeShape.endShadowAngle);
                Matrix matrixCopy = new Matrix(matrix);
                ArrayList list = new ArrayList<>(edgeShape.shadowOperations);
                as45_1[j] = new ShadowOperationGroup(list, matrixCopy);
            }
        }

        // Edges are merged in only when at least one went to edgePath; otherwise path is left as
        // built.
        path.close();
        edgePath.close();
        if(!edgePath.isEmpty())
            path.op(edgePath, Path.Op.UNION);
    }

    /**
     * Tests whether path overlaps corner i by intersecting it with that corner's placed outline,
     * which overwrites the argument with the intersection. Returns true when the intersection's
     * bounds have positive width and height.
     */
    public final boolean edgeIntersects(Path path, int i)
    {
        intersectionPath.reset();
        cornerPaths[i].applyToPath(cornerTransforms[i], intersectionPath);
        RectF rectf = new RectF();
        path.computeBounds(rectf, true);
        intersectionPath.computeBounds(rectf, true);
        path.op(intersectionPath, Path.Op.INTERSECT);
        path.computeBounds(rectf, true);
        return !rectf.isEmpty() || rectf.width() > 1.0F && rectf.height() > 1.0F;
    }
}
