package com.selvetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A viewPager which is able to optionally disable touch events
 */
public class DisableableViewPager extends ViewPager {

    private static final String TAG = "DisableableViewPager";

    private boolean mCanSwipe = true;

    public DisableableViewPager(Context context) {
        this(context, null);
    }

    public DisableableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // canSwipe defaults to true when the attribute is absent.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DisableableViewPager);
        this.mCanSwipe = a.getBoolean(R.styleable.DisableableViewPager_canSwipe,true);
        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // ViewPager can throw IllegalArgumentException from touch handling, so that event is
        // swallowed and reported as not handled.
        try {
            if(mCanSwipe) {
                return super.onInterceptTouchEvent(event);
            } else {
                return false;
            }
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if(mCanSwipe) {
                return super.onTouchEvent(event);
            } else {
                return false;
            }
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    /**
     * When the child is a non-swipeable DisableableViewPager, the child is treated as not
     * scrollable and the parent's own scroll check decides instead.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        //Recursively check all scroll views to make sure that disabled DisableableViewPagers capture the event and don't trigger parent DisabledViewPagers
        if(v instanceof DisableableViewPager) {
            if(!((DisableableViewPager)v).getCanSwipe()) {
                return false;
            }
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    /**
     * Disable a swipe gesture
     * @param canSwipe When this is true this viewpager can be flicked
     */
    public void setCanSwipe(boolean canSwipe) {
        this.mCanSwipe = canSwipe;
    }

    /**
     * Used to know if this view has it's swipe gesture disabled
     * @return returns the current state of the swipe gesture.
     */
    public boolean getCanSwipe() {
        return this.mCanSwipe;
    }

    /**
     * Override the Scroller instance with our own class so we can change the
     * duration - Override through reflection.
     */
    public boolean setScroller(Scroller scrollerValue) {
        boolean result = true;

        try {

            Field viewPager = ViewPager.class.getDeclaredField("mScroller");
            viewPager.setAccessible(true);
            viewPager.set(this, scrollerValue);

        } catch (Exception e) {
            result = false;

        }

        return result;
    }

    /**
     * Our overriden Scroller class. Custom scrolling duration.
     */
    public static class FixedSpeedScroller extends Scroller {

        /**
         * This duration in milliseconds is applied to every scroll regardless of what the caller
         * asks for.
         */
        private final int mScrollSpeed;

        public FixedSpeedScroller(Context context, int scrollSpeed) {
            super(context);
            mScrollSpeed = scrollSpeed;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mScrollSpeed);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mScrollSpeed);
        }

    }
}
