/*
 * Draws a countdown as a pie: a full circle in the dish colour with a wedge for the remaining time
 * painted over it. setTimeLimit fixes the degrees per millisecond. setTimeRemaining rebuilds the
 * wedge from the current radius and area. onLayout recomputes the square area, radius and circle,
 * then reapplies a remaining time stored before the first layout. onDraw paints the circle, then
 * the wedge. A remaining time set before setTimeLimit sweeps 0 degrees.
 */
package io.wondrous.sns.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PieTimerView extends FrameLayout {
    public static final int DEFAULT_DISH_COLOR = Color.argb(150, 180, 180, 180);
    public static final int DEFAULT_PIE_COLOR = Color.argb(150, 255, 255, 255);

    private Paint mDishPaint;
    private Paint mPiePaint;
    private Path mPathSliceRemaining;
    private Path mPathCircle;

    /**
     * Number of degrees (clockwise start at the top) for each slice. 360.0f / mTotalTime
     */
    private float mDegreesPerSlice;

    private RectF mRectArea = new RectF();
    private long mTotalTime;
    /**
     * -1 means no remaining time has been set; onLayout only reapplies values of 0 or more.
     */
    private long mTimeRemaining = -1;
    private float mRadius;

    public PieTimerView(Context context) {
        this(context, null);
    }

    public PieTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDishPaint = new Paint();
        mDishPaint.setAntiAlias(true);
        mPiePaint = new Paint();
        mPiePaint.setAntiAlias(true);

        setColor(DEFAULT_DISH_COLOR, DEFAULT_PIE_COLOR);

        mPathSliceRemaining = new Path();
        mPathCircle = new Path();

        // FrameLayout skips onDraw by default; without this the circle and wedge would never be
        // painted.
        setWillNotDraw(false);
    }

    public void setColor(int dishColor, int pieColor) {
        mDishPaint.setColor(dishColor);
        mPiePaint.setColor(pieColor);
    }

    public void setTimeLimit(long ms) {
        mTotalTime = ms;

        // Float division: 10000 ms gives 0.036 degrees per ms, and a limit of 0 yields Infinity
        // rather than throwing.
        mDegreesPerSlice = 360.0f / mTotalTime;
    }

    public void setTimeRemaining(long ms) {
        mPathSliceRemaining.reset();
        mPathSliceRemaining.moveTo(mRadius, mRadius);
        mPathSliceRemaining.lineTo(mRadius, 0);
        // 270 degrees is the top in Android's clockwise angle system. Example: 5000 of 10000 ms
        // sweeps 180 degrees, the right half of the pie.
        mPathSliceRemaining.arcTo(mRectArea, 270, ms * mDegreesPerSlice);
        mPathSliceRemaining.lineTo(mRadius, mRadius);

        // Helps us draw a full pie if setTimeRemaining is called without onLayout getting called
        // Like when the layout params are specified and not wrap_content or match_parent
        mTimeRemaining = ms;

        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Checked before the area is updated, so it is true only while no layout has yet set a
        // width.
        boolean firstLayout = mRectArea.width() == 0;
        mRectArea.set(left, top, right, bottom);
        // Moves the area to local coordinates with origin 0,0, matching where the paths are drawn.
        mRectArea.offset(-left, -top);

        // Use the smaller dimension so the area stays square
        if (mRectArea.width() < mRectArea.height()) {
            mRadius = mRectArea.width() / 2.0f;
            mRectArea.bottom = mRectArea.right;
        }
        else {
            mRadius = mRectArea.height() / 2.0f;
            mRectArea.right = mRectArea.bottom;
        }

        mPathCircle.reset();
        mPathCircle.addCircle(mRadius, mRadius, mRadius, Path.Direction.CCW);

        // A full remaining time reuses the circle path as the wedge.
        if (mTimeRemaining == mTotalTime) {
            // Usefully set it to circle when remaining time is full
            mPathSliceRemaining.set(mPathCircle);
        }
        else if (mTimeRemaining >= 0 && firstLayout) {
            setTimeRemaining(mTimeRemaining);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(mPathCircle, mDishPaint);
        canvas.drawPath(mPathSliceRemaining, mPiePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec modes are ignored. Each side takes the smaller size, and a zero size takes the
        // other: 300x200 becomes 200x200, 0x150 becomes 150x150, and 0x0 stays 0x0.
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) {
            width = height;
        }
        else if (height == 0) {
            height = width;
        }
        else {
            if (width > height) {
                width = height;
            }
            else if (height > width) {
                height = width;
            }
        }

        setMeasuredDimension(width, height);
    }
}
