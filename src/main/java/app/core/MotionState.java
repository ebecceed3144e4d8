/*
 * Holds one motion keyframe's geometry and custom attributes, and turns interpolated values back
 * into screen points. setBounds stores x, y, width and height in mPivotX, mPivotY, mScaleX and
 * mScaleY. setPathRelative later reuses the two pivot fields as a radius and an angle around
 * another state's centre, and getPos maps them around a path's centre. States sort by mEndX.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Set;

public final class MotionState implements Comparable {
    public static final String[] KEYS = {"position", "x", "y", "width", "height", "pathRotate"};
    public Frame mFrameState;
    public float mMotionStagger;
    public float mEndX;
    public float mPivotX;
    public float mPivotY;
    public float mScaleX;
    public float mScaleY;
    public int mMode;
    public float mProgress;
    public int mAnimateRelativeTo;
    public int mRelativeTo;
    public float mRotate;
    public PathMotion mPathMotion;
    public LinkedHashMap mAttributes;
    public int mCurveFit;
    public double[] mInterpolateVariables;
    public double[] mInterpolateData;

    public MotionState() {
        this.mMode = 0;
        // NaN marks progress and rotation as unset, and -1 marks that there is no relative target.
        this.mProgress = Float.NaN;
        this.mAnimateRelativeTo = -1;
        this.mRelativeTo = -1;
        this.mRotate = Float.NaN;
        this.mPathMotion = null;
        this.mAttributes = new LinkedHashMap();
        this.mCurveFit = 0;
        this.mInterpolateVariables = new double[18];
        this.mInterpolateData = new double[18];
    }

    public final void setPathRelative(PathMotion path, MotionState motionState) {
        double dx;
        double dy;
        float f = this.mPivotX;
        // dx and dy are the centre-to-centre offsets: this state's (x + w/2) minus the other
        // state's (x + w/2), and likewise for y.
        dx = (this.mScaleX / 2.0f) + f - motionState.mPivotX - (motionState.mScaleX / 2.0f);
        float f2 = this.mPivotY;
        dy = (this.mScaleY / 2.0f) + f2 - motionState.mPivotY - (motionState.mScaleY / 2.0f);
        this.mPathMotion = path;
        // After this call mPivotX holds the radius and mPivotY the angle, so these fields must not
        // be read as x and y any more.
        this.mPivotX = (float) Math.hypot(dy, dx);
        if (Float.isNaN(this.mRotate)) {
            // The quarter-turn shift lets getPos rebuild the offset with sin for x and -cos for y.
            // Example: dx 10 and dy 0 give radius 10 and angle pi/2. An explicit mRotate, given in
            // degrees, replaces this angle.
            this.mPivotY = (float) (Math.atan2(dy, dx) + 1.5707963267948966d);
        } else {
            this.mPivotY = (float) Math.toRadians(this.mRotate);
        }
    }

    @Override
    public final int compareTo(Object o) {
        MotionState motionController = (MotionState) o;
        // Float.compare puts NaN after every number and -0.0 before 0.0.
        return Float.compare(this.mEndX, motionController.mEndX);
    }

    public static boolean isDifferent(float f, float f2) {
        // Two NaNs count as equal and a single NaN as different; otherwise a gap above 1e-6 is
        // different, so 1.0 and 1.0000005 count as equal.
        return (Float.isNaN(f) || Float.isNaN(f2)) ? Float.isNaN(f) != Float.isNaN(f2) : Math.abs(f - f2) > 1.0E-6f;
    }

    public static void getCenter(float f, float f2, float[] pos, int[] mask, double[] data, double[] velocity) {
        float f3 = 0.0f;
        float f4 = 0.0f;
        float f5 = 0.0f;
        float f6 = 0.0f;
        // data and velocity must be at least mask.length long. Mask codes 1 to 4 set x, y, width
        // and height; other codes are ignored.
        for (int i = 0; i < mask.length; i++) {
            float f7 = (float) data[i];
            double v = velocity[i];
            int i2 = mask[i];
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 3) {
                        if (i2 == 4) {
                            f6 = f7;
                        }
                    } else {
                        f4 = f7;
                    }
                } else {
                    f5 = f7;
                }
            } else {
                f3 = f7;
            }
        }
        float f8 = f3 - (0.0f * f4 / 2.0f);
        float f9 = f5 - (0.0f * f6 / 2.0f);
        // This reduces to x + width * f and y + height * f2; for example, x 10, width 20 and f 0.5
        // give 20.
        pos[0] = ((f4 * 1.0f + f8) * f) + ((1.0f - f) * f8) + 0.0f;
        pos[1] = ((f6 * 1.0f + f9) * f2) + ((1.0f - f2) * f9) + 0.0f;
    }

    public final void setup(androidx.constraintlayout.widget.c c) {
        boolean isPathAttr;
        this.mFrameState = Frame.of(c.d.d_2);
        Motion smc = c.d;
        this.mAnimateRelativeTo = smc.e;
        this.mRelativeTo = smc.b;
        this.mProgress = smc.h;
        this.mMode = smc.f;
        this.mRotate = c.e.C;
        Set<String> keySet = (Set<String>) c.g.keySet();
        for (String str : keySet) {
            CustomValue attr = (CustomValue) c.g.get(str);
            if (attr != null) {
                int ordinal = attr.type.ordinal();
                // Attributes whose type ordinal is 4, 5 or 7 are left out, and so are null
                // entries.
                if (ordinal == 4 || ordinal == 5 || ordinal == 7) {
                    isPathAttr = true;
                } else {
                    isPathAttr = false;
                }
                if (!isPathAttr) {
                    this.mAttributes.put(str, attr);
                }
            }
        }
    }

    public final void setBounds(float x, float y, float w, float h) {
        this.mPivotX = x;
        this.mPivotY = y;
        this.mScaleX = w;
        this.mScaleY = h;
    }

    public final void getPos(double v, int[] mask, double[] data, float[] point, int i) {
        float f = this.mPivotX;
        float f2 = this.mPivotY;
        float f3 = this.mScaleX;
        float f4 = this.mScaleY;
        // Masked values override the stored x, y, width and height, using the same codes 1 to 4 as
        // getCenter.
        for (int i2 = 0; i2 < mask.length; i2++) {
            float f5 = (float) data[i2];
            int i3 = mask[i2];
            if (i3 != 1) {
                if (i3 != 2) {
                    if (i3 != 3) {
                        if (i3 == 4) {
                            f4 = f5;
                        }
                    } else {
                        f3 = f5;
                    }
                } else {
                    f2 = f5;
                }
            } else {
                f = f5;
            }
        }
        PathMotion pathMotion = this.mPathMotion;
        if (pathMotion == null) {
            // Without a path the point is the centre of the box, written at point[i] and point[i +
            // 1].
            point[i] = f + (f3 / 2.0f) + 0.0f;
            point[i + 1] = f2 + (f4 / 2.0f) + 0.0f;
            return;
        }
        float[] pos = new float[2];
        float[] slope = new float[2];
        pathMotion.getCenter(v, pos, slope);
        float f6 = pos[0];
        float f7 = pos[1];
        double d = f;
        double d2 = f2;
        double sin = Math.sin(d2);
        double cos = Math.cos(d2);
        // The half-width terms cancel, leaving the path centre plus (r sin a, -r cos a). With the
        // angle from setPathRelative this is the path centre plus the original (dx, dy): for
        // example, r 10 and a pi/2 add 10 to x and 0 to y.
        float f8 = (float) ((sin * d) + f6 - (f3 / 2.0f));
        float f9 = (float) (f7 - (cos * d) - (f4 / 2.0f));
        point[i] = (f3 / 2.0f) + f8 + 0.0f;
        point[i + 1] = (f4 / 2.0f) + f9 + 0.0f;
    }

    public MotionState(int i) {
    }
}
