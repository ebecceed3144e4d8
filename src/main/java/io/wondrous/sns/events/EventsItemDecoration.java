/*
 * Draws a page indicator over the bottom edge of the first visible event row. The indicator is a
 * full-width inactive track plus an active segment one event wide. The segment is placed by the
 * first visible event's index and shifted by how far that row has scrolled off the left. Any part
 * past the right edge is drawn again at the left. It only draws for an EventsAdapter holding two
 * or more events.
 */
package io.wondrous.sns.events;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public class EventsItemDecoration extends RecyclerView.ItemDecoration {

    private final int mLineHeight;
    private final int mInactiveColor;
    private final int mActiveColor;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EventsItemDecoration(@ColorInt int inactiveColor,
                                @ColorInt int activeColor,
                                int lineHeight) {
        mInactiveColor = inactiveColor;
        mActiveColor = activeColor;
        mLineHeight = lineHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof EventsAdapter)) {
            return;
        }

        EventsAdapter eventsAdapter = (EventsAdapter) adapter;

        int count = eventsAdapter.getEventsCount();
        // Zero or one event shows no indicator, and this also keeps the division below from using
        // zero.
        if (count <= 1) {
            return;
        }

        int recyclerWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Example: a 1000 px inner width with 4 events gives segments of 250.
        float itemWidth = (float) recyclerWidth / count;
        int width = (int) itemWidth;

        // Calculate the offset of the first position
        View firstChild = parent.getChildAt(0);
        int leftOffset = firstChild.getLeft() * -1;
        // Example: a 1000 px child whose left is at -300 gives ratio 0.3, so offset = 250 * 0.3 =
        // 75.
        float firstItemRatio = leftOffset / (float) firstChild.getWidth();
        int offset = (int) (width * firstItemRatio);

        // Adapter position 0 holds the repeated last event, so it maps to index count - 1.
        int firstVisiblePosition = eventsAdapter.getEventsIndex(parent.getChildAdapterPosition(firstChild));
        int selectedPosition = firstVisiblePosition % count;

        int baseLeft = parent.getPaddingLeft();
        int line = width;

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
        // The bar's bottom is the child's bottom plus its margin, and the bar reaches mLineHeight
        // above that.
        int holderBottomWithMargin = firstChild.getBottom() + params.bottomMargin;
        int bottom = holderBottomWithMargin;
        int top = bottom - mLineHeight;

        // draw inactive line
        mPaint.setColor(mInactiveColor);
        c.drawRect(baseLeft, top, recyclerWidth + baseLeft, bottom, mPaint);

        // The left is the offset from the previous position and the logic shifting to the right
        int leftPadding = offset + line * selectedPosition;
        int left = baseLeft + leftPadding;
        int right = left + line;

        // draw active line
        mPaint.setColor(mActiveColor);
        c.drawRect(left, top, right, bottom, mPaint);

        // Example: at adapter position 0 with 4 events, left = 75 + 750 = 825 and right = 1075.
        // With no padding, the 75 px past the 1000 px edge is drawn from the left edge.
        int extRight = right + baseLeft - parent.getWidth();
        if (right > parent.getWidth()) {
            // draw extra active line
            c.drawRect(parent.getPaddingLeft(), top, extRight, bottom, mPaint);
        }
    }
}
