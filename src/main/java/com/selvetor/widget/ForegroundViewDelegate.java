package com.selvetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handles all the logic to deal with a foregroundDrawable and delegated measurement
 */
public class ForegroundViewDelegate {

    private final View mTargetView;

    /**
     * Reused on each bounds recompute to avoid allocating during draw.
     */
    private final Rect mSelfBounds = new Rect();
    private final Rect mOverlayBounds = new Rect();

    /**
     * Setting FILL stretches the foreground over the whole bounds and ignores its intrinsic size.
     */
    private int mForegroundGravity = Gravity.FILL;

    /**
     * True if the foreground should be inset to the padding of the view.
     */
    protected boolean mForegroundInPadding = true;

    /**
     * True if the foreground bounds need to be recomputed before the next draw.
     */
    boolean mForegroundBoundsChanged = false;

    private Drawable mForeground;


    public ForegroundViewDelegate(View targetView) {
        mTargetView = targetView;
    }

    public void init(Context context, AttributeSet attrs, int defStyle) {


        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ForegroundWidget, defStyle, 0);

        // The gravity is read from fvdForegroundGravity and the drawable from fvdForeground.
        mForegroundGravity = a.getInt(R.styleable.ForegroundWidget_fvdForegroundGravity,
                mForegroundGravity);

        final Drawable d = a.getDrawable(R.styleable.ForegroundWidget_fvdForeground);
        if (d != null) {
            setForeground(d);
        }

        mForegroundInPadding = a.getBoolean(R.styleable.ForegroundWidget_fvdForegroundInsidePadding, true);

        a.recycle();
    }

    /**
     * Describes how the foreground is positioned.
     *
     * @return foreground gravity.
     * @see #setForegroundGravity(int)
     */
    public int getForegroundGravity() {
        return mForegroundGravity;
    }

    /**
     * Describes how the foreground is positioned. Defaults to START and TOP.
     *
     * @param foregroundGravity See {@link Gravity}
     * @see #getForegroundGravity()
     */
    public void setForegroundGravity(int foregroundGravity) {
        if (mForegroundGravity != foregroundGravity) {
            // A missing horizontal or vertical part defaults to START or TOP, so the stored value
            // may differ from the argument given.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            mForegroundGravity = foregroundGravity;

            if (mForegroundGravity == Gravity.FILL && mForeground != null) {
                Rect padding = new Rect();
                mForeground.getPadding(padding);
            }

            mTargetView.requestLayout();
        }
    }

    public boolean verifyDrawable(Drawable who) {
        return who == mForeground;
    }

    public void jumpDrawablesToCurrentState() {
        if (mForeground != null) {
            mForeground.jumpToCurrentState();
        }
    }

    public void drawableStateChanged() {
        if (mForeground != null && mForeground.isStateful()) {
            mForeground.setState(mTargetView.getDrawableState());
        }
    }

    /**
     * Supply a Drawable that is to be rendered on top of all of the content in the view.
     *
     * @param drawable Drawable to be drawn on top of the content.
     */
    public void setForeground(Drawable drawable) {
        // Assigning the same drawable again does nothing, so no callbacks, layout or invalidation
        // take place.
        if (mForeground != drawable) {

            if (mForeground != null) {
                // The old drawable is detached before the swap so it can no longer invalidate or
                // schedule on this view.
                mForeground.setCallback(null);
                mTargetView.unscheduleDrawable(mForeground);
            }

            mForeground = drawable;
            mForegroundBoundsChanged = true;
            if (drawable != null) {
                // Drawing has to be enabled, or a view that skips drawing would never render the
                // foreground.
                mTargetView.setWillNotDraw(false);
                drawable.setCallback(mTargetView);
                if (drawable.isStateful()) {
                    drawable.setState(mTargetView.getDrawableState());
                }
                if (mForegroundGravity == Gravity.FILL) {
                    final Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                mTargetView.setWillNotDraw(true);
            }
            mTargetView.requestLayout();
            mTargetView.invalidate();
        }
    }

    /**
     * Returns the Drawable used as the foreground of the target view. The foreground drawable, if
     * non-null, is always drawn on top of the content.
     *
     * @return A Drawable or null if no foreground was set.
     */
    public Drawable getForeground() {
        return mForeground;
    }

    /**
     * Bounds are only marked dirty here and are recomputed lazily on the next draw.
     */
    public void onLayout(boolean changed) {
        if (changed) {
            mForegroundBoundsChanged = true;
        }
    }

    public void onSizeChanged() {
        mForegroundBoundsChanged = true;
    }

    public void draw(Canvas canvas) {
        final Drawable foreground = mForeground;
        if (foreground != null) {
            if (mForegroundBoundsChanged) {
                mForegroundBoundsChanged = false;
                final Rect selfBounds = mSelfBounds;
                final Rect overlayBounds = mOverlayBounds;

                // Width and height are taken from the view's frame, so the bounds are local with
                // the origin at 0,0.
                final int w = mTargetView.getRight() - mTargetView.getLeft();
                final int h = mTargetView.getBottom() - mTargetView.getTop();

                // When true, the foreground covers the whole view including padding, otherwise it
                // is inset by the padding.
                if (mForegroundInPadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(mTargetView.getPaddingLeft(), mTargetView.getPaddingTop(),
                            w - mTargetView.getPaddingRight(), h - mTargetView.getPaddingBottom());
                }

                Gravity.apply(mForegroundGravity, foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);

            }

            foreground.draw(canvas);
        }
    }

    public void onTouchEvent(MotionEvent ev) {
        // setHotspot exists only on API 21 and above, so the ripple origin is set only on touch
        // down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            final Drawable foreground = mForeground;
            if (foreground != null) {
                foreground.setHotspot(ev.getX(), ev.getY());
            }
        }
    }
}
