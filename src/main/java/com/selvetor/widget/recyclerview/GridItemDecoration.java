/*
 * Computes per-item offsets for a grid so that column gaps split mHorizontalSpace evenly. Each
 * item's left and right insets are shares of that space chosen by its column. Every item gets
 * mVerticalSpace above it, unless flushToTop clears it for the first row. Spacing and column count
 * can be changed later through setAttributes.
 */
package com.selvetor.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int mHorizontalSpace;
    private int mVerticalSpace;
    private int mNumColumns;
    private boolean mFlushToTop = false;
    private boolean mFlushToSides = true;

    public GridItemDecoration(int itemSpace, int columns) {
        this(itemSpace, itemSpace, columns, false, true);
    }

    public GridItemDecoration(int itemSpace, int columns, boolean flushToTop) {
        this(itemSpace, itemSpace, columns, flushToTop, true);
    }

    public GridItemDecoration(int horizontalSpace, int verticalSpace, int columns) {
        this(horizontalSpace, verticalSpace, columns, false, true);
    }

    public GridItemDecoration(
            int horizontalSpace,
            int verticalSpace,
            int columns,
            boolean flushToTop,
            boolean flushToSides) {
        setAttributes(horizontalSpace, verticalSpace, columns);
        mFlushToTop = flushToTop;
        mFlushToSides = flushToSides;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getLayoutManager().getPosition(view);
        // The column is the layout position modulo the column count, which matches only when items
        // fill columns in order; mNumColumns must be non-zero or this divides by zero.
        int column = itemPosition % mNumColumns;
        // Example with a space of 30 and 3 columns: column 0 gets left 0, right 20; column 1 gets
        // 10 and 10; column 2 gets 20 and 0. Each inner gap therefore totals 30, and the outer
        // edges stay at 0.
        outRect.left = mHorizontalSpace * column / mNumColumns;
        // With flushToSides off, an edge inset of 0 or less is replaced by the full space, giving
        // the grid outer margins.
        if (outRect.left <= 0 && !mFlushToSides) {
            outRect.left = mHorizontalSpace;
        }

        outRect.right = mHorizontalSpace - ((column + 1) * mHorizontalSpace / mNumColumns);
        if (outRect.right <= 0 && !mFlushToSides) {
            outRect.right = mHorizontalSpace;
        }

        if (mFlushToTop) {
            // Adapter positions below the column count form the first row, which gets no top gap
            // here.
            if (parent.getChildAdapterPosition(view) < mNumColumns) {
                outRect.top = 0;
            } else {
                outRect.top = mVerticalSpace;
            }
        } else {
            outRect.top = mVerticalSpace;
        }
    }

    public void setAttributes(int itemSpacing, int numberOfColumns) {
        setAttributes(itemSpacing, itemSpacing, numberOfColumns);
    }

    public void setAttributes(int horizontalSpace, int verticalSpace, int numberOfColumns) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mNumColumns = numberOfColumns;
    }

    public int getVerticalSpace() {
        return mVerticalSpace;
    }

    public int getHorizontalSpace() {
        return mHorizontalSpace;
    }

    public int getNumberOfColumns() {
        return mNumColumns;
    }

    public boolean flushToTop() {
        return mFlushToTop;
    }

    public boolean flushToSide() {
        return mFlushToSides;
    }

}
