/*
 * Draws section headers over a RecyclerView's items, using a HeaderCallback to tell which adapter
 * positions start a section and what section text each position has. getItemOffsets opens a gap of
 * the fixed header height above each header position, and onDrawOver paints into those gaps. A
 * single header view is inflated and measured on the first draw, then reused: its text is swapped
 * to each section's title just before it is drawn. With sticky headers the header of the topmost
 * visible section stays pinned at the top edge instead of scrolling off.
 */
package com.meetme.util.android;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    
    /**
     * Supplies the two per-position answers the whole decoration depends on; it is called for
     * every laid-out child on every offset pass and every draw.
     */
    private final HeaderCallback mCallback;

    /**
     * Space reserved above header items. The drawn header instead uses the view's own measured
     * height, so the two can differ.
     */
    private final int mHeaderHeight;

    private final int mHeaderLayout;

    private final int mHeaderTextViewId;

    private final boolean mHasStickyHeaders;

    protected TextView mHeaderTextView;

    protected View mHeaderView;

    public HeaderItemDecoration(int headerHeight, boolean hasStickyHeaders, HeaderCallback callback) {
        // Defaults to the platform's one-line list item layout and its text view.
        this(headerHeight, hasStickyHeaders, callback, android.R.layout.simple_list_item_1, android.R.id.text1);
    }

    public HeaderItemDecoration(int headerHeight, boolean hasStickyHeaders, HeaderCallback callback, @LayoutRes int layout, @IdRes int headerTextViewId) {
        mHeaderHeight = headerHeight;

        // A zero or negative height would reserve no gap, so the header would cover the item it
        // belongs to.
        if (mHeaderHeight <= 0) {
            throw new IllegalArgumentException("headerHeight <= 0");
        }

        mHasStickyHeaders = hasStickyHeaders;
        mCallback = callback;
        mHeaderLayout = layout;

        if (mHeaderLayout == -1) {
            throw new IllegalArgumentException("layout not defined");
        }

        mHeaderTextViewId = headerTextViewId;

        if (mHeaderTextViewId == -1) {
            throw new IllegalArgumentException("header text view not defined");
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildAdapterPosition(view);
        // Only the top offset is set, so header items are pushed down by the header height and the
        // header is drawn into that gap.
        if (mCallback.isHeader(itemPosition)) {
            outRect.top = mHeaderHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Inflation and measuring run once, on the first draw, when the parent is expected to
        // already have a width; later changes to the parent's size do not re-measure the header.
        if (mHeaderView == null) {
            mHeaderView = inflateHeaderView(parent);
            mHeaderTextView = (TextView) mHeaderView.findViewById(mHeaderTextViewId);

            fixLayoutSize(mHeaderView, parent);
        }

        // Maps each visible section's text to the visible child with the smallest top in that
        // section, which is where that section's header is drawn.
        Map<CharSequence, View> drawableHeaders = new HashMap<>();

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int itemPosition = parent.getChildAdapterPosition(child);
            CharSequence sectionHeader = mCallback.getSectionHeader(itemPosition);

            if (!drawableHeaders.containsKey(sectionHeader)) {
                drawableHeaders.put(sectionHeader, child);
            } else if (child.getTop() < drawableHeaders.get(sectionHeader).getTop()) {
                drawableHeaders.put(sectionHeader, child);
            }

        }

        for (CharSequence sectionHeader : drawableHeaders.keySet()) {
            // The same view is re-texted and drawn once per section, so setText must come right
            // before each draw.
            mHeaderTextView.setText(sectionHeader);
            drawHeader(c, drawableHeaders.get(sectionHeader), mHeaderView);
        }
    }

    protected void drawHeader(Canvas c, View child, View header) {
        c.save();

        if (mHasStickyHeaders) {
            // Example with a 48 px header: a child at top 30 gives max(0, -18) = 0, pinning the
            // header to the top; a child at top 200 gives 152, placing the header just above it.
            c.translate(0, Math.max(0, child.getTop() - header.getHeight()));
        } else {
            // Without stickiness the same child at top 30 gives -18, so the header scrolls partly
            // off the top along with its item.
            c.translate(0, child.getTop() - header.getHeight());
        }

        header.draw(c);
        // Restoring undoes the translation so the next section's header, and anything else drawn
        // on this canvas, starts from the original origin.
        c.restore();
    }

    private View inflateHeaderView(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(mHeaderLayout, parent, false);
    }

    /**
     * Measures the header view to make sure its size is greater than 0 and will be drawn
     * on position, we do measure, layout homework of the header view here
     */
    private void fixLayoutSize(View view, ViewGroup parent) {

        // Specs for parent (RecyclerView)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // Width is forced to the RecyclerView's width while height is left unbounded, so the
        // header can take whatever height its own layout asks for.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Specs for children (headers)
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        // getChildMeasureSpec subtracts the parent's padding and applies the header's layout
        // params, such as wrap_content or match_parent.
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);

        // A view that is never laid out keeps zero bounds and draws nothing; laying it out at the
        // origin gives it its measured size, which drawHeader then moves with translate.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
    
    public interface HeaderCallback {

        boolean isHeader(int position);

        CharSequence getSectionHeader(int position);
    }
}
