package io.wondrous.sns.feed2;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetor.widget.recyclerview.GridItemDecoration;

/**
 * Adds special handling to flush on two sides and top of GridLayoutManager
 */
class LiveGridDecoration extends GridItemDecoration {
    private boolean mFlushToTop = false;
    private boolean mFlushToSide = true;

    /**
     * Creates a ItemDecoration with specified vertical and horizontal spacing
     *
     * @param horizontalSpace  horizontal spacing between cells in pixels
     * @param verticalSpace    vertical spacing between cells in pixels
     */
     LiveGridDecoration(int horizontalSpace, int verticalSpace) {
        super(horizontalSpace, verticalSpace);
    }

    /**
     * Splits the horizontal gap so every column receives the same total inset. Example with 3
     * columns and h = 30: the lefts are 0, 10 and 20, and the rights are 20, 10 and 0. Each column
     * therefore takes 20 px in total.
     */
    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getLayoutManager().getPosition(view);
        int columns = getNumberOfColumns();
        // The column is derived from the adapter position, which assumes every item spans one
        // cell. Zero columns would throw an ArithmeticException here.
        int cellColumn = position % columns;
        int h = getHorizontalSpace();
        int v = getVerticalSpace();

        int left;
        int right;
        left = cellColumn * h / columns;
        // An outer edge computes to 0. Unless flushing to the sides, that edge gets the full gap h
        // instead.
        outRect.left = (left <= 0 && !flushToSide()) ? h : left;
        right = h - ((cellColumn + 1) * h / columns);
        outRect.right = (right <= 0 && !flushToSide()) ? h : right;


        if (flushToTop()) {
            // Only the first row, positions 0 to columns-1, loses its top spacing.
            if (position < columns) {
                outRect.top = 0;
            } else {
                outRect.top = v;
            }
        } else {
            outRect.top = v;
        }
    }

    /**
     * Returns true if the decoration should remove the top spacing of the cells in the first row,
     * false otherwise
     */
    @Override
    public boolean flushToTop() {
        return mFlushToTop;
    }

    /**
     * Sets to true if the decoration should remove the top spacing of the cells in the first row,
     * false otherwise
     */
    public void setFlushToTop(boolean flushToTop) {
        mFlushToTop = flushToTop;
    }

    @Override
    public boolean flushToSide() {
        return mFlushToSide;
    }

    public void setFlushToSide(boolean flushToSide) {
        mFlushToSide = flushToSide;
    }

    /**
     * Updates the number of columns for this decoration
     *
     * @param numberOfColumns  number of columns to use for this decoration
     */
    public void setAttributes(int numberOfColumns) {
        // Keeps the current spacing and changes only the column count. Offsets are recalculated on
        // the next layout pass.
        setAttributes(getHorizontalSpace(), getVerticalSpace(), numberOfColumns);
    }
}
