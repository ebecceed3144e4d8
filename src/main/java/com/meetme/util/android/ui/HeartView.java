package com.meetme.util.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.meetme.util.android.commonui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Displays hearts floating across a view.
 */
public class HeartView extends View {

    /**
     * A single floating heart that moves upward and fades out, with its own random tilt and speed.
     */
    public static class Heart {
        private Drawable mDrawable;

        /**
         * Each speed is the number of pixels moved up per drawn frame.
         */
        enum Speed {
            SNAIL(1),
            LIGHT(4),
            RIDICULOUS(6),
            LUDICROUS(8),
            PLAID(10);

            final float speed;

            Speed(float speed) {
                this.speed = speed;
            }

            /**
             * nextInt(10) gives 0 to 9: 0–4 returns LIGHT, 5–6 RIDICULOUS, 7–8 LUDICROUS, and 9
             * PLAID. SNAIL is never picked.
             */
            static Speed Random() {
                int speed = new Random().nextInt((int)PLAID.speed);
                if (speed <= LIGHT.speed) {
                    return LIGHT;
                }
                if (speed <= RIDICULOUS.speed) {
                    return RIDICULOUS;
                }
                if (speed <= LUDICROUS.speed) {
                    return LUDICROUS;
                }
                return PLAID;
            }
        }

        private final Handler mHandler;

        private float mX = 0;
        private float mY = 0;

        private Speed mSpeed;
        private float mAngle;
        private int mBoundingBoxWidth;
        private int mBoundingBoxHeight;
        private int mCanvasHeight;
        private int mCanvasWidth;
        private float mAlpha = 255f;
        private boolean mOffScreen = false;
        private boolean mCanRemove = true;

        private Random mRandom = new Random();

        /**
         * Lets animated drawables schedule their frames on the view's handler.
         */
        private final Drawable.Callback mCallback = new Drawable.Callback() {

            @Override
            public void invalidateDrawable(Drawable who) {
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                // The drawable passes an absolute uptime, so it is turned into a delay relative to
                // now.
                mHandler.postDelayed(what, when - SystemClock.uptimeMillis());
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                mHandler.removeCallbacks(what);
            }
        };

        /**
         * The handler comes from the view, so the view is expected to be attached when this runs.
         */
        Heart(View view, boolean canRemove, Drawable drawable) {
            mHandler = view.getHandler();
            mDrawable = drawable;
            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
            mDrawable.setCallback(mCallback);
            if (mDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable)mDrawable).start();
            }
            // The angle and bounding box must be computed before positioning, because both
            // placement methods use them.
            generateRandomHeartAngleAndSpeed();
            moveHeartToRandomHorizontalPosition();
            moveHeartToBottomOfCanvas();
            // Assigned last; the placement methods called above do not read it.
            mCanRemove = canRemove;
        }

        /**
         * Inform the heart of the current canvas dimensions and update its position if the
         * dimensions have changed.
         */
        void setDimensions(int height, int width) {
            // Position is re-randomized only when the size changes, so repeated layouts do not
            // make hearts jump.
            boolean dimensionsChanged = height != mCanvasHeight || width != mCanvasWidth;
            mCanvasHeight = height;
            mCanvasWidth = width;
            if (dimensionsChanged) {
                moveHeartToRandomHorizontalPosition();
                moveHeartToBottomOfCanvas();
            }
        }

        /**
         * The rotated bounding box is kept inside the canvas horizontally.
         */
        private void moveHeartToRandomHorizontalPosition() {
            mX = randomWithinRangeInclusive(
                    mBoundingBoxWidth - mDrawable.getIntrinsicWidth(),
                    mCanvasWidth - mBoundingBoxWidth
            );
        }

        private void moveHeartToBottomOfCanvas() {
            int heightDifference = mBoundingBoxHeight - mDrawable.getIntrinsicHeight();
            mY = mCanvasHeight - mDrawable.getIntrinsicHeight();

            // Offsets the start height to account for the extra height that rotation adds.
            if (mAngle < 0) {
                // lean left
                mY = mY + heightDifference;
            } else if (mAngle > 0) {
                // lean right
                mY = mY - heightDifference / 2;
            }
            mDrawable.setVisible(true, true);
        }

        /**
         * Generates a random integer within a range (inclusive of min & max)
         *
         * @param min The lower bound
         * @param max The upper bound
         * @return a random int between (and including) min & max
         */
        private int randomWithinRangeInclusive(int min, int max) {
            // Example: min 2 and max 5 give 4 possible values, 2 through 5.
            return ((int) (Math.random() * (max - min + 1)) + min);
        }

        public void onDraw(Canvas c) {
            // A heart near the top either retires or, when looping, respawns at the bottom.
            if (mY <= mDrawable.getIntrinsicHeight()) {
                // Let's lead with the simple case if we can remove, just remove
                if (mCanRemove) {
                    mOffScreen = true;
                    mDrawable.setVisible(false, true);
                } else {
                    // otherwise, reset for continuous looping
                    generateRandomHeartAngleAndSpeed();
                    moveHeartToBottomOfCanvas();
                    moveHeartToRandomHorizontalPosition();
                }
            }

            mY = mY - mSpeed.speed;
            // Alpha is proportional to mY / canvasHeight, so the heart fades as it rises; at mY of
            // half the height, alpha is about 127.
            mAlpha = (255f / (mCanvasHeight / mY));
            int state = c.save();
            c.translate(mX, mY);
            // Rotation is applied after the translation, so the heart turns about its own origin.
            c.rotate(mAngle);
            mDrawable.setAlpha((int)mAlpha);
            mDrawable.draw(c);
            c.restoreToCount(state);
        }

        private void generateRandomHeartAngleAndSpeed() {
            // Random whole-degree tilt from -45 to 45 inclusive.
            mAngle = mRandom.nextInt(91) - 45;
            double degreesInRadians = Math.toRadians(mAngle);
            mSpeed = Speed.Random();

            int width = mDrawable.getIntrinsicWidth();
            int height = mDrawable.getIntrinsicHeight();

            // Axis-aligned size of the rotated drawable: w|cos| + h|sin| wide and w|sin| + h|cos|
            // tall.
            mBoundingBoxWidth = (int) Math.ceil((width * Math.abs(Math.cos(degreesInRadians))) + (height * Math.abs(Math.sin(degreesInRadians))));
            mBoundingBoxHeight = (int) Math.ceil((width * Math.abs(Math.sin(degreesInRadians))) + (height * Math.abs(Math.cos(degreesInRadians))));
        }
    }

    private static final int PURPLE = Color.argb(255, 75, 0, 130);

    private int mDrawableHeight;
    private int mDrawableWidth;
    /**
     * Wrapped in a synchronized list because callers may add hearts while drawing happens; the
     * to-remove lists are only touched during onDraw.
     */
    private final List<Heart> mNearHearts = Collections.synchronizedList(new ArrayList<Heart>());
    private final List<Heart> mNearToRemove = new ArrayList<Heart>();
    private final List<Heart> mFarHearts = Collections.synchronizedList(new ArrayList<Heart>());
    private final List<Heart> mFarToRemove = new ArrayList<Heart>();
    private Drawable mNearDrawable;
    private Drawable mFarDrawable;

    /**
     * Used to limit how many hearts appear on the screen.
     */
    private int mMaxHearts = 20;

    public HeartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(false);
        init(attrs);
    }

    public HeartView(Context context) {
        this(context, null, 0);
    }

    public HeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeartView);
        int icon = a.getResourceId(R.styleable.HeartView_hv_icon, R.drawable.bc_ic_like);

        mMaxHearts = a.getInt(R.styleable.HeartView_hv_maxHearts, 20);

        int nearColor = a.getColor(R.styleable.HeartView_hv_nearColor, PURPLE);
        int farColor = a.getColor(R.styleable.HeartView_hv_farColor, Color.RED);
        //noinspection ConstantConditions
        mNearDrawable = AppCompatResources.getDrawable(getContext(), icon).mutate();
        //noinspection ConstantConditions
        mNearDrawable.setColorFilter(new PorterDuffColorFilter(nearColor, PorterDuff.Mode.SRC_IN));
        //noinspection ConstantConditions
        mFarDrawable = AppCompatResources.getDrawable(getContext(), icon).mutate();
        //noinspection ConstantConditions
        mFarDrawable.setColorFilter(new PorterDuffColorFilter(farColor, PorterDuff.Mode.SRC_IN));

        // The default icon's size is recorded once, and later bitmaps set through setNearIcon or
        // setFarIcon are scaled to it.
        mDrawableHeight = mNearDrawable.getIntrinsicHeight();
        mDrawableWidth = mNearDrawable.getIntrinsicWidth();
        a.recycle();
    }

    /**
     * Set the icon used for near hearts.  Resized to fit.
     *
     * @param icon a Bitmap icon to display
     */
    public void setNearIcon(Bitmap icon) {
        // The new bitmap replaces the tinted drawable, so the near color filter is no longer
        // applied; hearts that already exist keep the old drawable.
        mNearDrawable = resizeBitmap(icon);
    }

    /**
     * Set the icon used for far hearts.  Resized to fit.
     *
     * @param icon a Bitmap icon to display.
     */
    public void setFarIcon(Bitmap icon) {
        mFarDrawable = resizeBitmap(icon);
    }

    private BitmapDrawable resizeBitmap(Bitmap icon) {
        Bitmap fitIcon = Bitmap.createScaledBitmap(icon, mDrawableWidth, mDrawableHeight, false);
        return new BitmapDrawable(getResources(), fitIcon);
    }

    /**
     * Set the max number of hearts that can be on the screen at a given time.
     */
    public void setMaxHearts(int maxHearts) {
        mMaxHearts = maxHearts;
    }

    /**
     * Passes the current view size on to the near and far hearts.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = getHeight();
        int width = getWidth();

        // Both near and far hearts get the new size.
        for (Heart heart: mNearHearts) {
            heart.setDimensions(height, width);
        }
        for (Heart heart: mFarHearts) {
            heart.setDimensions(height, width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Measured before pruning, so one more frame is requested after the last heart is removed.
        boolean hasHearts = mNearHearts.size() > 0 || mFarHearts.size() > 0;

        for (Heart heart: mNearHearts) {
            if (!heart.mOffScreen) {
                heart.onDraw(canvas);
            }
            // Checked again after drawing, because onDraw may mark the heart off screen during
            // this same frame.
            if (heart.mOffScreen) {
                mNearToRemove.add(heart);
            }
        }

        for (Heart heart: mFarHearts) {
            if (!heart.mOffScreen) {
                heart.onDraw(canvas);
            }
            if (heart.mOffScreen) {
                mFarToRemove.add(heart);
            }
        }

        // Remove the hearts off the screen now we're done with them
        mNearHearts.removeAll(mNearToRemove);
        mNearToRemove.clear();
        mFarHearts.removeAll(mFarToRemove);
        mFarToRemove.clear();

        if (hasHearts) {
            // Keeps the animation running by redrawing every frame while any hearts exist.
            invalidate();
        }
    }

    /**
     * Add hearts to be drawn on the canvas, unless the chosen group is already at its limit.
     *
     * @param number The number of hearts to add.
     * @param canRemove {@code true} if the hearts can be pruned, {@code false} otherwise.
     * @param nearHearts {@code true} if the hearts in the {@code View.this} should be near, {@code false} otherwise.
     */
    public void addHearts(int number, boolean canRemove, boolean nearHearts) {
        // The limit is checked once before the loop, so a single call can push the count above
        // mMaxHearts.
        if (nearHearts && mNearHearts.size() < mMaxHearts) {
            for (int i = 0; i < number; i++) {

                // All hearts in a group share one drawable instance, so alpha and callback
                // settings are shared among them.
                Heart heart = new Heart(this, canRemove, mNearDrawable);
                heart.setDimensions(getHeight(), getWidth());
                mNearHearts.add(heart);
            }
        } else {
            if (!nearHearts && mFarHearts.size() < mMaxHearts) {
                for (int i = 0; i < number; i++) {
                    Heart heart = new Heart(this, canRemove, mFarDrawable);
                    heart.setDimensions(getHeight(), getWidth());
                    mFarHearts.add(heart);
                }
            }
        }
        invalidate();
    }


    public void stopHearts() {
        stopHearts(false);
    }

    /**
     * Hearts that were looping are allowed to finish their rise and be removed; pendingRemove
     * clears them at once instead.
     */
    public void stopHearts(boolean pendingRemove) {
        for (Heart heart: mNearHearts) {
            heart.mCanRemove = true;
        }

        for (Heart heart: mFarHearts) {
            heart.mCanRemove = true;
        }

        if (pendingRemove) {
            mFarHearts.clear();
            mNearHearts.clear();
        }
    }

    public int getMaxHearts() {
        return mMaxHearts;
    }
}
