/*
 * ViewPager whose swipe paging can be switched off with setPagingEnabled. While paging is
 * disabled, it neither consumes touches nor intercepts them from its children. Removing a child
 * view first asserts that the call is on the UI thread.
 */
package io.wondrous.sns.ui.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meetme.util.android.Preconditions;

public class NotScrollableViewPager extends ViewPager {

    private boolean isPagingEnabled = true;

    public NotScrollableViewPager(Context context) {
        super(context);
    }

    public NotScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so the superclass never sees the event while paging is disabled.
        return isPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isPagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        isPagingEnabled = pagingEnabled;
    }

    @Override
    public void removeView(View view) {
        Preconditions.checkUiThread();
        super.removeView(view);
    }

    @Override
    public void removeViewInLayout(View view) {
        Preconditions.checkUiThread();
        super.removeViewInLayout(view);
    }
}
