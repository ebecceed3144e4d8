/*
 * Draws one small circle per adapter page of the attached ViewPager and fills the one at the
 * selected index. It listens to the pager for selection changes only, so the filled dot jumps on
 * selection instead of sliding while the user drags. Measuring and drawing both read the page
 * count afresh from the pager's adapter.
 */
package com.meetme.util.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a {@link ViewPager}, with the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius: 3dp converted to pixels at construction. It also sets the spacing, since dot
     * centres sit four radii apart.
     */
    private final float mRadius;

    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mPagePaint.setColor(0x66FFFFFF);
        mCurrentPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        // Attaching the same pager again would register the listener twice, hence the early
        // return. The old pager is detached first so that it stops driving this view.
        if (mViewPager == viewPager) return;
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            mCurrentPage = viewPager.getCurrentItem();
        }
        // The new pager may have a different page count, so the width is measured again and the
        // dots are redrawn.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        // No pager or no adapter counts as zero pages, which measures to the padding only and
        // draws nothing.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Dots of diameter 2r with gaps of 2r between them: three pages at an r of 6px give 36
        // plus 24, so 60px plus padding. resolveSize then fits this to the parent's constraints.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(0, count - 1) * mRadius * 2);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) return;
        float spacing = mRadius * 4;
        float total = (count - 1) * spacing;
        // The row of centres spans (count - 1) * 4r and is centred in the padded width; left is
        // the first centre.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // If mCurrentPage falls outside 0 to count - 1, no dot is filled.
            canvas.drawCircle(left + i * spacing, cy, mRadius, i == mCurrentPage ? mCurrentPaint : mPagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
