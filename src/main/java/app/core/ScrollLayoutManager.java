/*
 * Linear layout manager for a DatePickerView. It starts position scrolls with a SnapScroller and
 * reserves one content-view size of extra layout space on each side, along the width or the height
 * depending on its orientation.
 */
package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollLayoutManager extends LinearLayoutManager {
    public final DatePickerView host;
    public final int orientation;

    public ScrollLayoutManager(DatePickerView host, int layoutMode, int orientation) {
        // layoutMode goes to the superclass, while orientation is kept separately here and only
        // chooses which dimension D0 uses.
        super(layoutMode);
        this.host = host;
        this.orientation = orientation;
    }

    @Override
    public final void A0(RecyclerView recyclerView, int position) {
        // A new scroller is created for each request, aimed at the given position and handed to
        // B0.
        SnapScroller scroller = new SnapScroller(recyclerView.getContext());
        scroller.targetPosition = position;
        B0(scroller);
    }

    @Override
    public final void D0(ScrollState state, int[] extraSpace) {
        DatePickerView datePickerView = this.host;
        // Orientation 0 uses the content view's width for both slots, and any other value uses its
        // height. For example, a 320 px wide content view with orientation 0 fills extraSpace with
        // {320, 320}.
        if (this.orientation == 0) {
            extraSpace[0] = datePickerView.contentView.getWidth();
            extraSpace[1] = datePickerView.contentView.getWidth();
        } else {
            extraSpace[0] = datePickerView.contentView.getHeight();
            extraSpace[1] = datePickerView.contentView.getHeight();
        }
    }
}
