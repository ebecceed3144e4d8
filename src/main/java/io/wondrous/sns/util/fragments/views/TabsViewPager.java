/*
 * ViewPager that adds a drawable foreground, its own list of attach and detach listeners, and
 * height wrapping. Foreground handling is forwarded to a ForegroundViewDelegate created in init,
 * and each forwarding override checks that the delegate exists, since it stays null until init
 * runs after the superclass constructor. Touches are refused while disabled, and an
 * IllegalArgumentException from the pager's touch code is turned into an unhandled event. When the
 * parent does not fix the height, the pager measures to its tallest child.
 */
package io.wondrous.sns.util.fragments.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selvetor.widget.ForegroundViewDelegate;

import java.util.ArrayList;
import java.util.List;

public class TabsViewPager extends ViewPager {

    private ForegroundViewDelegate mForegroundDelegate;

    /**
     * Kept apart from View's own attach-state listeners; these are notified only after the
     * superclass handling finishes.
     */
    private List<OnAttachStateChangeListener> mListeners = new ArrayList<>();

    public TabsViewPager(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TabsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * The null check ensures the delegate is created and initialized once, even if init runs
     * again.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (mForegroundDelegate == null) {
            mForegroundDelegate = new ForegroundViewDelegate(this);
            mForegroundDelegate.init(context, attrs, defStyle);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The delegate sees every touch, even when the pager is disabled or its own handling
        // fails.
        if (mForegroundDelegate != null) {
            mForegroundDelegate.onTouchEvent(event);
        }

        if (!isEnabled()) {
            return false;
        } else {
            try {
                return super.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                // ignore touch events the pager fails to handle
                return false;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A disabled pager never intercepts, leaving the gesture to its children.
        if (!isEnabled()) {
            return false;
        } else {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                // ignore touch events the pager fails to handle
                return false;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Listeners run in registration order; they must not add or remove listeners from inside
        // this callback, because the list is being iterated.
        for(OnAttachStateChangeListener listener : mListeners) {
            listener.onViewAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        for(OnAttachStateChangeListener listener : mListeners) {
            listener.onViewDetachedFromWindow(this);
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice; remove drops one occurrence.
     */
    public void addOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
        mListeners.remove(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only open-ended heights are recomputed; an EXACTLY height goes straight to the final
        // pass.
        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            // This first pass lets the pager add its page children so they can be measured below.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                // Each child gets the pager's width spec and an unlimited height to find its
                // natural height; children of 200 and 350 px give 350.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = view.getMeasuredHeight();
                if (h > height) {
                    height = h;
                }
            }

            // The tallest child becomes an exact height for the final pass; with no children the
            // result is 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getForegroundGravity() {
        if (mForegroundDelegate != null) {
            return mForegroundDelegate.getForegroundGravity();
        } else {
            return Gravity.NO_GRAVITY;
        }
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        if (mForegroundDelegate != null) {
            mForegroundDelegate.setForegroundGravity(foregroundGravity);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Claims drawables owned by either the view or the delegate, so their invalidations redraw
        // this view.
        return super.verifyDrawable(who) || (mForegroundDelegate != null && mForegroundDelegate.verifyDrawable(who));
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mForegroundDelegate != null) {
            mForegroundDelegate.jumpDrawablesToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mForegroundDelegate != null) {
            mForegroundDelegate.drawableStateChanged();
        }
    }

    @Override
    public void setForeground(Drawable drawable) {
        if (mForegroundDelegate != null) {
            mForegroundDelegate.setForeground(drawable);
        }
    }

    @Override
    public Drawable getForeground() {
        if (mForegroundDelegate != null) {
            return mForegroundDelegate.getForeground();
        } else {
            return super.getForeground();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mForegroundDelegate != null) {
            mForegroundDelegate.onLayout(changed);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (mForegroundDelegate != null) {
            mForegroundDelegate.onSizeChanged();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (mForegroundDelegate != null) {
            // Save and restore keep the translation from leaking into later drawing.
            final int saveCount = canvas.save();
            // Shifting by the horizontal scroll offset keeps the foreground fixed over the visible
            // area while the pages scroll underneath.
            canvas.translate(getScrollX(), 0);

            mForegroundDelegate.draw(canvas);

            canvas.restoreToCount(saveCount);
        }
    }


    /**
     * Listener type called directly by this pager from its attach and detach overrides, outside
     * View's own listener mechanism.
     */
    public static interface OnAttachStateChangeListener {

        void onViewAttachedToWindow(View v);

        void onViewDetachedFromWindow(View v);
    }
}
