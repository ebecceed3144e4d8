/*
 * Draws tinted heart bitmaps that float from the bottom of the view to the top, in two independent
 * groups, "near" and "far", each with its own color. addHearts creates Heart objects and sizes
 * them to the view, and onLayout re-fits them when the size changes. onDraw moves and draws every
 * heart each frame, drops the hearts flagged off-screen, and calls invalidate to request the next
 * frame. A Heart that reaches the top either restarts at the bottom with a new random tilt and
 * speed, or flags itself off-screen once it is removable; stopHearts makes every heart removable.
 */
package com.meetme.broadcast.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;

import com.meetme.broadcast.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class HeartView extends View {
    private static final int PURPLE = Color.argb(255, 75, 0, 130);

    private int mNearColor;

    private int mFarColor;

    private Resources mResources;

    private final List<Heart> mNearHearts = Collections.synchronizedList(new ArrayList<Heart>());
    /**
     * The ToRemove lists collect hearts found off-screen during a draw so they can be removed
     * after iteration, because removing from a list inside its own for-each loop would throw
     * ConcurrentModificationException.
     */
    private final List<Heart> mNearToRemove = new ArrayList<>();

    private final List<Heart> mFarHearts = Collections.synchronizedList(new ArrayList<Heart>());
    private final List<Heart> mFarToRemove = new ArrayList<>();

    /**
     * Each group is checked against this cap separately in addHearts; init overrides it from the
     * hv_maxHearts attribute.
     */
    private int mMaxHearts = 20;

    public HeartView(Context context) {
        this(context, null);
    }

    public HeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(false);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mResources = getResources();

        // When an hv_ attribute is absent, the defaults are 20 max hearts, PURPLE for near and
        // Color.RED for far.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.HeartView);

        mMaxHearts = attributes.getInt(R.styleable.HeartView_hv_maxHearts, 20);
        mNearColor = attributes.getColor(R.styleable.HeartView_hv_nearColor, PURPLE);
        mFarColor = attributes.getColor(R.styleable.HeartView_hv_farColor, Color.RED);

        // recycle returns the TypedArray for reuse, so it must come after the last read from it.
        attributes.recycle();
    }

    /**
     * Set the max number of "near" and "far" hearts.
     * @param maxHearts max number of hearts.
     * */
    public void setMaxHearts(int maxHearts) {
        mMaxHearts = maxHearts;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int canvasHeight = getHeight();
        int canvasWidth = getWidth();

        // Near and far hearts are both re-fitted to the current size here.
        for (Heart heart : mNearHearts) {
            heart.setDimensions(canvasHeight, canvasWidth);
        }

        for (Heart heart : mFarHearts) {
            heart.setDimensions(canvasHeight, canvasWidth);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A heart that flags itself off-screen inside heart.onDraw is still drawn in that frame,
        // because the flag is checked again after drawing; it is then queued for removal.
        for (Heart heart : mNearHearts) {
            if (!heart.mOffScreen) {
                heart.onDraw(canvas);
            }

            if (heart.mOffScreen) {
                mNearToRemove.add(heart);
            }
        }

        for (Heart heart : mFarHearts) {
            if (!heart.mOffScreen) {
                heart.onDraw(canvas);
            }

            if (heart.mOffScreen) {
                mFarToRemove.add(heart);
            }
        }

        // Removal waits until both loops have finished iterating.
        mNearHearts.removeAll(mNearToRemove);
        mNearToRemove.clear();

        mFarHearts.removeAll(mFarToRemove);
        mFarToRemove.clear();

        // Requesting a redraw after every draw keeps the animation running for as long as the view
        // is drawn, even when both lists are empty.
        invalidate();
    }


    /**
     * Add hearts to the view.
     * @param number number of hearts to add.
     * @param finiteFloat if the hearts disappear after floating once instead of floating until told to stop.
     * @param near whether the hearts are "near" or "far".
     * */
    public void addHearts(int number, boolean finiteFloat, boolean near){
        // The cap is compared once, before the loop, so a call adds all `number` hearts whenever
        // the group holds fewer than mMaxHearts; with a max of 20 and 19 near hearts, addHearts(5,
        // false, true) leaves 24. A group already at the cap gets nothing.
        if(near && mNearHearts.size() < mMaxHearts) {
            for (int i = 0; i < number; i++) {
                Heart heart = new Heart(mResources, mNearColor, finiteFloat);
                // Before layout, getHeight and getWidth return 0, which matches the heart's
                // initial size, so setDimensions does not move it; onLayout places it later.
                heart.setDimensions(getHeight(), getWidth());
                mNearHearts.add(heart);
            }
        } else if(!near && mFarHearts.size() < mMaxHearts) {
            for (int i = 0; i < number; i++) {
                Heart heart = new Heart(mResources, mFarColor, finiteFloat);
                heart.setDimensions(getHeight(), getWidth());
                mFarHearts.add(heart);
            }
        }

        invalidate();
    }


    /**
     * Let all hearts finish floating and then disappear.
     * */
    public void stopHearts() {
        // Passing false lets the moving hearts finish their rise instead of clearing them.
        stopHearts(false);
    }


    /**
     * Stop all hearts.
     * @param allHearts if all the hearts are removed immediately.
     * */
    public void stopHearts(boolean allHearts) {
        // With mCanRemove set, a heart flags itself off-screen the next time it reaches the top
        // instead of looping back to the bottom, and onDraw then removes it.
        for (Heart heart : mNearHearts) {
            heart.mCanRemove = true;
        }

        for (Heart heart : mFarHearts) {
            heart.mCanRemove = true;
        }

        // Clearing both lists leaves nothing to draw on the next frame.
        if(allHearts) {
            mFarHearts.clear();
            mNearHearts.clear();
        }
    }

    public int getMaxHearts() {
        return mMaxHearts;
    }


    /** Represent a single Heart. */
    private static class Heart {
        /**
         * mX and mY are the translation applied after rotation; each frame subtracts the speed
         * from mY.
         */
        private float mX = 0, mY = 0;
        private float mAngle;
        private float mAlpha;
        private final Paint mPaint;

        private int mCanvasHeight;
        private int mCanvasWidth;

        /**
         * These hold the size of the axis-aligned box around the bitmap after rotation by mAngle,
         * and are recomputed with every new angle.
         */
        private int mBitmapBoundingBoxHeight;
        private int mBitmapBoundingBoxWidth;

        private Bitmap mBitmap;

        private final Matrix matrix;

        private Speed mSpeed;

        private boolean mOffScreen = false;

        /**
         * The constructor replaces this with finiteFloat, and stopHearts later sets it to true.
         */
        private boolean mCanRemove = true;

        private Random mRandom;

        Heart(Resources resources, int color, boolean finiteFloat) {
            mAlpha = 1.0f * 255;
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            matrix = new Matrix();
            mRandom = new Random();

            mBitmap = BitmapFactory.decodeResource(resources,R.drawable.ic_broadcast_heart);
            // SRC_IN keeps the bitmap's alpha shape and replaces its colors with the group's
            // color.
            mPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

            // The angle and bounding box are generated first because horizontal and vertical
            // placement both read them.
            generateRandomHeartAngleAndSpeed();
            moveHeartToRandomHorizontalPosition();
            moveHeartToBottomOfCanvas();

            mCanRemove = finiteFloat;
        }

        void setDimensions(int canvasHeight, int canvasWidth) {
            // The canvas size starts at 0, so the first nonzero call repositions the heart; repeat
            // calls with the same size, as from onLayout, leave a mid-flight heart where it is.
            boolean isDimensionsChange = canvasHeight != mCanvasHeight || canvasWidth != mCanvasWidth;

            mCanvasHeight = canvasHeight;
            mCanvasWidth = canvasWidth;

            if (isDimensionsChange) {
                moveHeartToRandomHorizontalPosition();
                moveHeartToBottomOfCanvas();
            }
        }

        private void moveHeartToRandomHorizontalPosition() {
            // A 40px bitmap tilted 30° has a 55px box, so on a 500px-wide view mX falls in 15..473
            // (500 - 55/2 = 473).
            mX = randomWithinRangeInclusive(mBitmapBoundingBoxWidth - mBitmap.getWidth(),
                    mCanvasWidth - mBitmapBoundingBoxWidth / 2);
        }

        private void moveHeartToBottomOfCanvas() {
            // With a height of 1000, a 40px bitmap and a 55px box, the shift is 15: tilted left
            // gives mY = 975, tilted right gives 960 - 7 = 953 (integer halving), and an angle of
            // 0 gives 960.
            int shiftToCenterOfBoundingBox = mBitmapBoundingBoxHeight - mBitmap.getHeight();

            mY = mCanvasHeight - mBitmap.getHeight();

            if (mAngle < 0) {
                // If heart is tilting to the left, move it down by the extra height of its bounding box.
                mY += shiftToCenterOfBoundingBox;
            } else if (mAngle > 0) {
                // If heart is tilting to the right, move it up by half the extra height of its bounding box.
                mY -= shiftToCenterOfBoundingBox / 2;
            }
        }

        /**
         * Math.random() in [0,1) is scaled by the count of integers (max - min + 1) and truncated,
         * so every integer from min to max can occur; 15..473 gives 459 values.
         */
        private int randomWithinRangeInclusive(int min, /*inclusive*/ int max) { return (int) (Math.random() * ((max - min) + 1)) + min; }

        public void onDraw(Canvas canvas) {
            // An mY at or below the bitmap height means the heart has reached the top.
            if (mY <= mBitmap.getHeight()) {
                if (mCanRemove) {
                    mOffScreen = true;
                } else {
                    // A looping heart re-rolls its tilt and speed; both placements then use the
                    // new bounding box.
                    generateRandomHeartAngleAndSpeed();
                    moveHeartToBottomOfCanvas();
                    moveHeartToRandomHorizontalPosition();
                }
            }

            mY -= mSpeed.speed;
            // This equals 255 * mY / height in float arithmetic, so the heart fades linearly as it
            // rises: with a height of 1000 and mY of 500 the alpha is 127.5, cast to 127.
            mAlpha = (1.0f) * 255 / (mCanvasHeight / mY);
            mPaint.setAlpha((int)mAlpha);

            matrix.reset();
            // Rotating before translating turns the bitmap about its top-left corner, then moves
            // that corner to (mX, mY).
            matrix.postRotate(mAngle);
            matrix.postTranslate(mX, mY);

            canvas.drawBitmap(mBitmap, matrix, mPaint);

        }

        private void generateRandomHeartAngleAndSpeed() {
            // nextInt(91) - 45 gives a whole-degree tilt from -45 to 45 inclusive.
            mAngle = mRandom.nextInt(45 - -45 + 1) + -45;
            double leftOrRightTiltAngleInRadians = Math.toRadians(mAngle);

            mSpeed = Speed.Random();

            int bitmapImageWidth = mBitmap.getWidth();
            int bitmapImageHeight = mBitmap.getHeight();

            // Bounding box of the bitmap rotated by the tilt angle.
            mBitmapBoundingBoxWidth = (int) Math.ceil(bitmapImageWidth * Math.abs(Math.cos(leftOrRightTiltAngleInRadians)) + bitmapImageHeight * Math.abs(Math.sin(leftOrRightTiltAngleInRadians)));

            // This mirrors the width formula with sin and cos swapped, and ceil rounds the box up
            // so it covers the bitmap; for 40x40 at 30°, 40*0.5 + 40*0.866 = 54.64, which becomes
            // 55.
            mBitmapBoundingBoxHeight = (int) Math.ceil(bitmapImageWidth * Math.abs(Math.sin(leftOrRightTiltAngleInRadians)) + bitmapImageHeight * Math.abs(Math.cos(leftOrRightTiltAngleInRadians)));
        }

        /**
         * Each value is the number of pixels subtracted from mY per frame.
         */
        enum Speed {
            LIGHT(4),
            RIDICULOUS(6),
            LUDICROUS(8),
            PLAID(10);

            float speed;

            Speed(float speed) {
                this.speed = speed;
            }

            static Speed Random() {
                Random random = new Random();
                // nextInt(10) yields 0..9, so 0–4 give LIGHT, 5–6 RIDICULOUS, 7–8 LUDICROUS and
                // only 9 PLAID: 50/20/20/10 percent.
                int result = random.nextInt((int) PLAID.speed);

                if (result <= 4) {
                    return LIGHT;

                } else if (result <= 6) {
                    return RIDICULOUS;

                } else if (result <= 8) {
                    return LUDICROUS;

                } else {
                    return PLAID;

                }
            }
        }
    }
}
